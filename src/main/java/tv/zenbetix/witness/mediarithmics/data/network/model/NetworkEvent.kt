/*
 * One named event with its own timestamp and optional properties, sent within an activity's
 * `$events` list.
 */
package tv.zenbetix.witness.mediarithmics.data.network.model

import com.google.gson.annotations.SerializedName

data class NetworkEvent(
        @SerializedName("\$ts")
        var timestamp: Long,

        @SerializedName("\$event_name")
        var eventName: String,

        @SerializedName("\$properties")
        var properties: NetworkProperty?
)
