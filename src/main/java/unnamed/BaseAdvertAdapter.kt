package unnamed

import android.view.LayoutInflater
import android.view.ViewGroup

/**
 * The banner slots of a news list: where they sit ([source], [positions]), the ad alias of each
 * slot ([adAlias], in order) and the cells that show them. The news adapter tells it how many
 * articles the list has ([dataCount]) and hands it the banner rows to create and bind.
 */
abstract class BaseAdvertAdapter(
    private val source: AdvertListSource,
    val positions: InterleavedListSource,
    protected val adAlias: Array<String>
) {

    /** The number of articles of the list, which decides how many slots it has. */
    var dataCount = 0

    /** Seconds between two refreshes of a shown banner; 0 keeps each banner's own. */
    var refreshSeconds = 0

    fun startOffset(): Int = source.startOffset()

    fun adSpacing(): Int = source.adSpacing()

    fun adFrequency(): Double = source.adFrequency()

    /** The number of banner slots among the list's articles. */
    fun adSlotCount(): Int = positions.advertCount(dataCount)

    /** The cell of one banner slot. */
    abstract fun createAdvertHolder(viewGroup: ViewGroup, layoutInflater: LayoutInflater): AdvertViewHolder

    /** The ad alias of the banner at row [position]; null when that slot has none. */
    abstract fun aliasAt(position: Int): String?

    /** Shows the banner of row [position] in [holder]. */
    fun bindAdvert(holder: AdvertViewHolder, position: Int) {
        holder.bind(aliasAt(position), refreshSeconds)
    }
}
