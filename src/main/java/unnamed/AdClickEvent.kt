/*
 * Analytics event named ad_click that carries one string value.
 */
package unnamed

class AdClickEvent(private val value: String) : AnalyticsEvent("ad_click", value) {
    fun getValue(): String {
        return value
    }
}
