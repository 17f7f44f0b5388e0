/*
 * Moshi-mapped full article that exposes the same Content properties as the summary type. It adds
 * body, lead, authors, keywords and related people, the last read from firstRelatedPerson and
 * relatedPeople. List fields absent from the JSON become empty lists, while an explicit null stays
 * null.
 */
package tv.zenbetix.people.data.network.pojo

import java.time.OffsetDateTime
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@Suppress("unused")
@JsonClass(generateAdapter = true)
data class ArticleDetail(
    override val title: String?,
    val titleSeo: String?,
    override val resource: Resource,
    val contentTypes: List<String>?,
    val subhead: String?,
    val category: Category?,
    val medias : Media? = null,
    val headlineImage: Cover? = null,
    val body: String? = null,
    val lead: String? = null,
    @Json(name = "firstRelatedPerson") val mainPeople : People? = null,
    @Json(name = "relatedPeople") val peoples : List<People>? = emptyList(),
    val slideshow: InnerResource? = null,
    val authors: List<Author>? = emptyList(),
    val keywords: List<String>? = emptyList(),
    val liveStartedAt: OffsetDateTime? = null,
    val liveEndedAt: OffsetDateTime? = null
) : Content
{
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

    // Prefers the headline image, then the first image resource, then the picture of the first
    // video. Empty lists are skipped, and null comes back when none of these applies.
    fun findCover() : Cover? {
        if (headlineImage != null){
            return headlineImage
        }
        if (medias != null){
            if (medias.imageResources != null && medias.imageResources.isNotEmpty()){
                return medias.imageResources[0]
            }

            if (medias.videos != null && medias.videos.isNotEmpty()){
                return medias.videos[0].picture
            }
        }

        return null
    }
}
