package tv.zenbetix.people.data.receiver

import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import unnamed.ComponentHolder
import unnamed.Logger

class SharingReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context?, intent: Intent?) {

        val componentName = intent?.extras?.let { bundle ->
            if (bundle.containsKey(Intent.EXTRA_CHOSEN_COMPONENT)) {
                bundle.getParcelable<ComponentName>(Intent.EXTRA_CHOSEN_COMPONENT)
            } else {
                null
            }
        }

        // Analytics are recorded only when the chooser reported a component. A null component or
        // package then counts as "others".
        if (intent?.extras?.containsKey(Intent.EXTRA_CHOSEN_COMPONENT) == true) {
            Logger.instance.logDebug("Shared on %s",  componentName?.packageName)
            context?.let {
                // Facebook is matched by package prefix, while Twitter is matched anywhere in the
                // package name.
                if (componentName?.packageName?.startsWith("com.facebook") == true) {
                    ComponentHolder.from(it).analytics.get().shareArticle(it, "facebook")
                } else {
                    if (componentName?.packageName?.contains("twitter") == true) {
                        ComponentHolder.from(it).analytics.get().shareArticle(it, "twitter")
                    } else {
                        ComponentHolder.from(it).analytics.get().shareArticle(it, "others")
                    }
                }
            }
        }
    }
}
