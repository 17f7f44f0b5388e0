package tv.zenbetix.witness.mediarithmics.data.network.model

import unnamed.os3

/**
 * Screen fields must be passed explicitly; event fields default to null when omitted.
 */
data class NetworkProperty (
        @os3("screen_name")
        var screenName : String?,
        @os3("screen_title")
        var screenTitle : String?,
        @os3("event_action")
        var eventAction : String? = null,
        @os3("event_category")
        var eventCategory : String? = null,
        @os3("event_label")
        var eventLabel : String? = null
)
