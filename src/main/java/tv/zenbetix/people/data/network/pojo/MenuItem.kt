/*
 * Menu entry from JSON: only id and title are required, the other fields default to null, and two
 * snake_case keys map to camelCase properties.
 */
package tv.zenbetix.people.data.network.pojo

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MenuItem(
    val id: Int,
    val title: String,
    val filter: String? = null,
    @Json(name = "infeed_ad_alias_list") val infeedAdAliasList: List<String>? = null,
    @Json(name = "analytics_id") val analyticsId: String? = null,
    val color: String? = null,
    val deeplink: String? = null,
)
