package tv.zenbetix.people.data.network.pojo

import com.squareup.moshi.JsonClass

/**
 * Represents cover object
 *
 * @param title - cover title
 * @param original - original image size resource
 * @param urlTemplate - template of image url
 * @param caption - caption
 * @param copyright -copyright
 */
@JsonClass(generateAdapter = true)
data class Cover(
    val title: String? = null,
    val original: ImageResource,
    val urlTemplate: String,
    val caption: String? = null,
    val copyright: String?
) {

}
