/*
 * Gson model for the screen and event fields of one analytics property; screenName and screenTitle
 * must be passed, while the three event fields default to null.
 */
package tv.zenbetix.witness.mediarithmics.data.network.model

import com.google.gson.annotations.SerializedName

data class NetworkProperty (
        @SerializedName("screen_name")
        var screenName : String?,
        @SerializedName("screen_title")
        var screenTitle : String?,
        @SerializedName("event_action")
        var eventAction : String? = null,
        @SerializedName("event_category")
        var eventCategory : String? = null,
        @SerializedName("event_label")
        var eventLabel : String? = null
)
