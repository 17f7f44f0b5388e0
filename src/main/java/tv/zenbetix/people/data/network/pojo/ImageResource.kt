package tv.zenbetix.people.data.network.pojo

import com.squareup.moshi.JsonClass

/**
 * Image resource object
 *
 * @param height - image height
 * @param width - image width
 * @param url - image url
 * @param title - image title
 */

@JsonClass(generateAdapter = true)
data class ImageResource(
    val height: Int = 0,
    val width: Int = 0,
    val url: String,
    val title: String? = null
) {

}
