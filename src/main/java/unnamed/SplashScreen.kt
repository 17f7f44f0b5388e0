package unnamed

/**
 * What the splash controller asks of its screen: whether this launch runs the start-up tasks,
 * the moment the splash has started, and leaving the splash once the launch interstitial is over.
 */
interface SplashScreen {
    fun shouldRunStartupTasks(): Boolean

    fun onSplashStarted()

    fun closeSplash()
}
