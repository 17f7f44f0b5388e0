package unnamed

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

/**
 * The base of the news list adapters: the subclass gives the rows of its [Item]s
 * ([getDataItemCount], [getItemLayoutType], [bindItem]); this base lays the banner slots of
 * [adLoader] between them when ads can be shown ([adsAvailable]) and the list shows them
 * ([retry]), and adds a loading row at the end while the next page loads ([setLoadingState]).
 */
abstract class BaseNewsAdapter<Item, VH : RecyclerView.ViewHolder>(
    context: Context,
    private val adLoader: AdLoader?,
    private val adsAvailable: Boolean
) : RecyclerView.Adapter<VH>() {

    private val layoutInflater: LayoutInflater = LayoutInflater.from(context)

    /** Whether this list shows its banner slots (its section's ads flag and the remote config). */
    var retry = false

    /** Milliseconds between two refreshes of the list's banners. */
    var refreshInterval = 0L
        set(value) {
            field = value
            adLoader?.refreshSeconds = (value / 1000L).toInt()
        }

    /** Hides the slideshow pictogram of the articles (the videos section). */
    var hideSlideshowInfo = false

    /** Hides the video pictogram of the articles (the photos section). */
    var hideVideoInfo = false

    private var loading = false

    /** True when banner rows sit between the items; [offsetHelper] then maps the rows. */
    protected val offsetEnabled: Boolean
        get() = adLoader != null && adsAvailable && retry

    /** The banner layout of the list; read only when [offsetEnabled]. */
    protected val offsetHelper: InterleavedListSource
        get() = checkNotNull(adLoader).positions

    /** The number of item rows (articles and the rows the subclass adds among them). */
    abstract fun getDataItemCount(): Int

    /** The view type (a layout id) of the item at row [position]. */
    abstract fun getItemLayoutType(position: Int): Int

    /** The loading row's cell. */
    abstract fun createViewHolder(layoutInflater: LayoutInflater, viewGroup: ViewGroup): SimpleViewHolder

    /** The cell of an item row of type [viewType]. */
    abstract fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int, layoutInflater: LayoutInflater): VH

    /** Shows the item of row [position] in [itemHolder]. */
    abstract fun bindItem(itemHolder: VH, position: Int)

    /** The rows: the items, the banners among them and the loading row. */
    override fun getItemCount(): Int {
        val dataCount = getDataItemCount()
        adLoader?.dataCount = dataCount
        val rows = if (offsetEnabled) offsetHelper.adapterCount(dataCount) else dataCount
        return if (loading && rows > 0) rows + 1 else rows
    }

    override fun getItemViewType(position: Int): Int = when {
        isLoadingRow(position) -> VIEW_TYPE_LOADING
        offsetEnabled && offsetHelper.isAdvertAt(position) -> VIEW_TYPE_ADVERT
        else -> getItemLayoutType(position)
    }

    /** Rows other than items have ids below zero, apart from the items' database ids. */
    override fun getItemId(position: Int): Long = -1L - position

    @Suppress("UNCHECKED_CAST")
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH = when (viewType) {
        VIEW_TYPE_LOADING -> createViewHolder(layoutInflater, parent) as VH
        VIEW_TYPE_ADVERT -> checkNotNull(adLoader).createAdvertHolder(parent, layoutInflater) as VH
        else -> onCreateViewHolder(parent, viewType, layoutInflater)
    }

    override fun onBindViewHolder(holder: VH, position: Int) {
        when (holder.itemViewType) {
            VIEW_TYPE_LOADING -> Unit
            VIEW_TYPE_ADVERT -> checkNotNull(adLoader).bindAdvert(holder as AdvertViewHolder, position)
            else -> bindItem(holder, position)
        }
    }

    /** Shows the loading row while a page loads. */
    fun setLoadingState(isLoading: Boolean) {
        if (loading != isLoading) {
            loading = isLoading
            notifyDataSetChanged()
        }
    }

    /**
     * Rebinds the rows after the list's header settings changed (the promo cell): [animated] as
     * changed rows, else as a new data set.
     */
    fun updateHeader(animated: Boolean) {
        if (animated) notifyItemRangeChanged(0, itemCount) else notifyDataSetChanged()
    }

    private fun isLoadingRow(position: Int): Boolean = loading && position == itemCount - 1 && itemCount > 1

    companion object {
        /** A banner row; it takes the grid's whole width (NewsSpanSizeLookup). */
        const val VIEW_TYPE_ADVERT = 98

        /** The loading row at the end. */
        const val VIEW_TYPE_LOADING = 99
    }
}
