package unnamed

/**
 * What a news list row shows of a news item: its identity, its kind (video, slideshow) and its
 * picture, which the picture loaders resize through [imageUrlTemplate]. As a [PictureInfo] it is a
 * model of the template loader, so a row loads its picture by handing itself to Glide.
 */
interface NewsContent : PictureInfo {
    val id: Long
    val titleSeo: String?
    val category: String?
    val hasVideo: Boolean
    val hasSlideshow: Boolean
    val imageUrl: String?
    val imageUrlTemplate: String?
    val url: String
    val width: Int
    override val height: Int

    override val label: String?
        get() = imageUrl
    override val urlTemplate: String?
        get() = imageUrlTemplate
}
