package unnamed

import android.content.Intent
import androidx.fragment.app.FragmentActivity
import com.dev.voici.R

/**
 * The splash screen of one launch. A launch splash runs the start-up tasks and then opens Home; a
 * splash shown again when the app comes back from the background only shows its interstitial and
 * then gives the screen back.
 */
class SplashConfig(
    private val isBackgroundSplash: Boolean,
    private val activity: FragmentActivity
) : SplashScreen {

    override fun shouldRunStartupTasks(): Boolean = !isBackgroundSplash

    override fun onSplashStarted() {
        AppLog.forest.logDebug("splash started (background: $isBackgroundSplash)")
    }

    override fun closeSplash() {
        if (activity.isFinishing) return
        if (!isBackgroundSplash) {
            // Home is the app's menu link; the manifest routes it to HomeActivity.
            val home = DeeplinkBuilder.withHost(DeeplinkBuilder.forApp(activity), activity.getString(R.string.host_menu)).build()
            activity.startActivity(Intent(Intent.ACTION_VIEW, home).setPackage(activity.packageName))
        }
        activity.finish()
    }
}
