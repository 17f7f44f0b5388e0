/*
 * Carries an activity's location zip code under the key `$zip_code`.
 */
package tv.zenbetix.witness.mediarithmics.data.network.model

import com.google.gson.annotations.SerializedName

data class NetworkLocation(
        @SerializedName("\$zip_code")
        var zipCode: String?
)
