package unnamed

/**
 * A picture as the database stores it: its url, the url template the picture loaders fill in to
 * get another size, and its original size.
 */
interface ImageInfo {
    val imageUrl: String?
    val imageUrlTemplate: String?
    val width: Int
    val height: Int
}
