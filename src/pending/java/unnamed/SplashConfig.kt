package unnamed

import android.content.Intent
import androidx.fragment.app.FragmentActivity
import tv.zenbetix.people.ui.home.HomeActivity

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
            // The launch intent's link, if any, goes on to Home.
            activity.startActivity(Intent(activity, HomeActivity::class.java).setData(activity.intent?.data))
        }
        activity.finish()
    }
}
