package unnamed

/**
 * The banner layout of a news list (resources `nb_advert_list_interval`, `ads_start_offset`): a
 * banner at row [startRow], then one every [interval] articles.
 */
class AdSize(private val interval: Int, private val startRow: Int) : AdvertListSource {

    override fun startOffset(): Int = startRow

    override fun adSpacing(): Int = interval.coerceAtLeast(1)

    /** One banner for each group of [adSpacing] articles. */
    override fun adFrequency(): Double = 1.0
}
