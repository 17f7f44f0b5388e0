package unnamed

/**
 * A screen that analytics tracks. Its companion names the places a tracked action starts from.
 */
interface AnalyticsScreen {
    companion object {
        const val SCREEN = "screen"
    }
}
