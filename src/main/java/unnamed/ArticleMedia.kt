package unnamed

/**
 * The media of a full article: its main picture, sized by [width] and [height] and resizable
 * through [imageUrlTemplate], and whether it carries a video or a slideshow.
 */
interface ArticleMedia {
    val imageUrl: String?
    val imageUrlTemplate: String?
    val width: Int
    val height: Int

    fun hasVideo(): Boolean

    fun hasSlideshow(): Boolean
}
