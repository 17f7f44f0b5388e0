/*
 * The causes a flush can come from, from an explicit call up to reaching a threshold.
 */
package unnamed

enum class FlushTrigger {
    EXPLICIT,
    TIMER,
    SESSION_CHANGE,
    PERSISTED_EVENTS,
    EVENT_THRESHOLD,
    EAGER_FLUSHING_EVENT
}
