/*
 * Holds the media lists from JSON; the "images" key fills imageResources, and both lists default
 * to empty.
 */
package tv.zenbetix.people.data.network.pojo

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Media(
    val videos: List<Video>? = emptyList(),
    @Json(name = "images") val imageResources: List<Cover>? = emptyList()
)
