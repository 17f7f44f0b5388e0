package unnamed

/**
 * The rows of a list with banners between its items, laid out by [source]: the items before
 * [AdvertListSource.startOffset], a banner, then [AdvertListSource.adSpacing] items and a banner,
 * and so on; a banner sits only where an item follows it.
 */
class InterleavedListSource(private val source: AdvertListSource) {

    private val groupSize: Int
        get() = source.adSpacing() + 1

    /** The number of banners among [itemCount] items. */
    fun advertCount(itemCount: Int): Int {
        val start = source.startOffset()
        return if (itemCount <= start) 0 else (itemCount - start - 1) / source.adSpacing() + 1
    }

    /** The number of rows of [itemCount] items with their banners. */
    fun adapterCount(itemCount: Int): Int = itemCount + advertCount(itemCount)

    /** True when row [position] is a banner. */
    fun isAdvertAt(position: Int): Boolean {
        val start = source.startOffset()
        return position >= start && (position - start) % groupSize == 0
    }

    /** The item that row [position] shows (rows after banners shift back by the banners before them). */
    fun toItemPosition(position: Int): Int {
        val start = source.startOffset()
        return if (position < start) position else position - ((position - start) / groupSize + 1)
    }
}
