package unnamed

/**
 * Analytics event named controlschange that carries one string value.
 */
class ControlsChangeEvent(private val value: String) : AnalyticsEvent("controlschange", value) {
    fun getValue(): String {
        return value
    }
}
