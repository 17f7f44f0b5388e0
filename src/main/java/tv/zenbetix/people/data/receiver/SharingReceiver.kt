/*
 * Records which app the user picked in a share chooser: reads the chosen component from the
 * broadcast extras and reports the share to analytics as facebook, twitter or others by package
 * name.
 */
package tv.zenbetix.people.data.receiver

import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import unnamed.AnalyticsInitializer
import unnamed.AppLog

class SharingReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context?, intent: Intent?) {

        val componentName = intent?.extras?.let { bundle ->
            if (bundle.containsKey(Intent.EXTRA_CHOSEN_COMPONENT)) {
                bundle.getParcelable<ComponentName>(Intent.EXTRA_CHOSEN_COMPONENT)
            } else {
                null
            }
        }

        // Without the extra nothing is logged or reported; if the key is present but holds null,
        // the log shows "null" and the share counts as "others".
        if (intent?.extras?.containsKey(Intent.EXTRA_CHOSEN_COMPONENT) == true) {
            AppLog.forest.logDebug("Shared on %s",  componentName?.packageName.toString())
            context?.let {
                // A package starting with "com.facebook" is facebook even if it also contains
                // "twitter"; any other package containing "twitter" is twitter.
                if (componentName?.packageName?.startsWith("com.facebook") == true) {
                    AnalyticsInitializer.shareArticle(it, "facebook")
                } else {
                    if (componentName?.packageName?.contains("twitter") == true) {
                        AnalyticsInitializer.shareArticle(it, "twitter")
                    } else {
                        AnalyticsInitializer.shareArticle(it, "others")
                    }
                }
            }
        }
    }
}
