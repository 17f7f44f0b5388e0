package unnamed

import tv.zenbetix.people.ui.splash.SplashDataController

/**
 * Follows the launch interstitial for the splash: once it is closed, failed to open or timed
 * out, the splash is over. While it loads or shows, the splash stays.
 */
class AdStateHandler(private val controller: SplashDataController) : (AdState) -> Unit {
    override fun invoke(state: AdState) {
        when (state) {
            AdState.CLOSED, AdState.ERROR, AdState.TIMEOUT -> controller.data.closeSplash()
            AdState.IDLE, AdState.DISPLAYED -> Unit
        }
    }
}
