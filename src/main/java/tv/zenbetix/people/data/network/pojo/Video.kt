package tv.zenbetix.people.data.network.pojo

import com.squareup.moshi.JsonClass

/**
 * One video of an article's or a person's medias. VideoJsonAdapter reads it: "embed" fills
 * htmlVideo (the HTML embed code), "contentUrl" fills directUrl, "embedUrl" fills htmlUrl, and
 * "providerId"/"provider" name the player video (for example a Brightcove or YouTube id). Every key
 * may be absent, so each property has a default; the adapter's defaults constructor relies on
 * this order of the eight properties.
 */
@JsonClass(generateAdapter = true)
data class Video(
    val title: String? = null,
    val picture: Cover? = null,
    val htmlVideo: String? = null,
    val directUrl: String? = null,
    val htmlUrl: String? = null,
    val duration: Int = 0,
    val providerId: String? = null,
    val provider: String? = null
)
