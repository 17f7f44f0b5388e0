/*
 * Moshi model of a resource in which only id is required; every other field falls back to null
 * when absent.
 */
package tv.zenbetix.people.data.network.pojo

import java.time.OffsetDateTime
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Moshi has no built-in OffsetDateTime adapter, so reading published and modified needs one
 * registered on the Moshi instance.
 */
@JsonClass(generateAdapter = true)
data class Resource(
    val id: String,
    @Json(name = "published") val publishDate: OffsetDateTime? = null,
    @Json(name = "modified") val modificationDate: OffsetDateTime? = null,
    val url: String? = null,
    val href: String? = null,
    val path: String? = null,
    val actions: Action? = null
)
