/*
 * Wraps an email hash under the JSON key `$hash`.
 */
package tv.zenbetix.witness.mediarithmics.data.network.model

import com.google.gson.annotations.SerializedName

data class NetworkEmail(
        @SerializedName("\$hash")
        var hash: String?
)
