// Stand-in for Google Analytics' hit builders (play-services-analytics), which can't be had here:
// see GoogleAnalytics.kt. A built hit is the map of its parameters under plain names of our own.
package com.google.android.gms.analytics

/** The builders of the two kinds of hit that the app sends: events and screen views. */
object HitBuilders {

    /** The parameter naming the hit's kind ("event" or "screenview"). */
    internal const val TYPE = "type"

    /** The parameters that both kinds of hit take: custom dimensions and the campaign. */
    open class HitBuilder internal constructor(type: String) {

        private val parameters = linkedMapOf(TYPE to type)

        /** Custom dimension [index] (named "dimension<index>") with [value]. */
        fun setCustomDimension(index: Int, value: String) = set("dimension$index", value)

        /** The campaign of the hit, as the utm query ([url]) that gives it. */
        fun setCampaignParamsFromUrl(url: String) = set("campaign", url)

        protected fun set(name: String, value: String) {
            parameters[name] = value
        }

        /** The hit's parameters, in the order they were set, its kind first. */
        fun build(): Map<String, String> = LinkedHashMap(parameters)
    }

    /** An event: category, action, label and a whole-number value. */
    class EventBuilder : HitBuilder("event") {
        fun setCategory(category: String) = set("category", category)
        fun setAction(action: String) = set("action", action)
        fun setLabel(label: String) = set("label", label)
        fun setValue(value: Long) = set("value", value.toString())
    }

    /** A screen view; its screen is the one set on the tracker. */
    class ScreenViewBuilder : HitBuilder("screenview")
}
