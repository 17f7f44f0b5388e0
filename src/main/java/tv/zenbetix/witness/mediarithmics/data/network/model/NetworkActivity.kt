package tv.zenbetix.witness.mediarithmics.data.network.model

import com.google.gson.annotations.SerializedName

/**
 * Keys start with "$", escaped here to avoid string templates. The three unannotated fields are
 * sent under their Kotlin names.
 */
data class NetworkActivity(
        @SerializedName("\$ts")
        var timestamp: Long,

        @SerializedName("\$type")
        var type: String,
        @SerializedName("\$app_id")
        var appId: String,
        @SerializedName("\$device")
        var device: String,
        @SerializedName("\$user_agent_id")
        var userAgent: String,
        @SerializedName("\$session_status")
        var sessionStatus: String?,

        @SerializedName("\$location")
        var location: NetworkLocation?,
        
        @SerializedName("\$email_hash")
        var emailHash: NetworkEmail?,
        var isConnected: Boolean,
        var accountType: String?,
        var isPremium: Boolean,

        @SerializedName("\$events")
        var events: List<NetworkEvent>?
)
