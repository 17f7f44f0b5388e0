package unnamed

/**
 * A screen that reports its events to the app's analytics; its click listeners reach the
 * analytics through it.
 */
interface LoggerHolder {
    fun getLogger(): AnalyticsInitializer
}
