/*
 * Moshi-mapped article summary whose generated adapter reads the JSON name coverImage into cover
 * and fills absent optional fields with their defaults. The Content properties start time, end
 * time, url, media and inner resource come from the live timestamps, titleSeo, medias and
 * slideshow.
 */
package tv.zenbetix.people.data.network.pojo

import java.time.OffsetDateTime
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Article(
        override val title: String?,
        val titleSeo: String?,
        override val resource: Resource,
        val contentTypes: List<String>?,
        val subhead: String?,
        val category: Category?,
        val medias : Media? = null,
        val slideshow: InnerResource? = null,
        @Json(name = "coverImage") val cover: Cover? = null,

        val liveStartedAt: OffsetDateTime? = null,
        val liveEndedAt: OffsetDateTime? = null

) : Content {
    override val startTime: OffsetDateTime?
        get() = liveStartedAt

    override val endTime: OffsetDateTime?
        get() = liveEndedAt

    override val url: String?
        get() = titleSeo

    override val media: Media?
        get() = medias

    override val innerResource: InnerResource?
        get() = slideshow
}
