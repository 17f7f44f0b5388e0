package unnamed

/**
 * A screen that the analytics track when it is shown (through [ReminderState]'s consent-aware
 * screen log).
 */
interface AnalyticsScreen
