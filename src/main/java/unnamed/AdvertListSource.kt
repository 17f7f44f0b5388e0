package unnamed

/**
 * Where the banners of a list sit: the first at row [startOffset], then one after every
 * [adSpacing] rows of content; [adFrequency] is the number of banners in each such group.
 */
interface AdvertListSource {
    fun startOffset(): Int
    fun adSpacing(): Int
    fun adFrequency(): Double
}
