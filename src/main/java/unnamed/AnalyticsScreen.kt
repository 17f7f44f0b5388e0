package unnamed

/**
 * A screen that the analytics track when it is shown (through [ReminderState]'s consent-aware
 * screen log). Its companion names the places a tracked action starts from.
 */
interface AnalyticsScreen {
    companion object {
        const val SCREEN = "screen"
    }
}
