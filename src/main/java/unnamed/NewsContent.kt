package unnamed

/**
 * What a news list row shows of a news item: its identity, its kind (video, slideshow) and its
 * picture, which the picture loaders resize through [imageUrlTemplate].
 */
interface NewsContent {
    val id: Long
    val titleSeo: String?
    val category: String?
    val hasVideo: Boolean
    val hasSlideshow: Boolean
    val imageUrl: String?
    val imageUrlTemplate: String?
    val url: String
    val width: Int
    val height: Int
}
