package unnamed

/**
 * A picture of a slideshow as its pager shows it: the picture url as [label], the url template
 * to resize it as [urlTemplate], and its [height].
 */
interface PictureInfo {
    val label: String?
    val urlTemplate: String?
    val height: Int
}
