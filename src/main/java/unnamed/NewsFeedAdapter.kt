/*
 * Shows news items in a recycler view and, when a header is shown and promo settings are complete,
 * slots one promo cell in at promoPosition. Adapter positions pass through toDataPosition, first
 * through the offset helper if offsetEnabled, then back one step past the promo slot, to index
 * into items. Item actions come back through this adapter and reach delegate with that translated
 * index.
 */
package unnamed

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.dev.voici.R

abstract class NewsFeedAdapter(
        context: Context, q: AdLoader?, ph: RemoteConfig?, z: Boolean) : BaseNewsAdapter<NewsListItem, RecyclerView.ViewHolder>(context, q, z), NewsActionListener {
    private val items = ArrayList<NewsItem2>()
    var delegate: NewsActionListener? = null
    var promoTitle: String? = null
    var promoLink: String? = null
    var promoPosition = 0
    var autoPromoEnabled = false
    var hasHeader = false
    var showBadge = false
    var showDivider = false

    override fun openUrl(url: String) {
        delegate?.openUrl(url)
    }

    /**
     * The view holder's position is translated, so delegate gets an index into items, not an
     * adapter position.
     */
    override fun onItemAction(position: Int, item: NewsItem2?) {
        delegate?.onItemAction(toDataPosition(position), item)
    }

    override fun getDataItemCount(): Int {
        return items.size
    }

    override fun getItemLayoutType(position: Int): Int {
        val itemPosition = if (offsetEnabled) {
            offsetHelper.toItemPosition(position)
        } else {
            position
        }
        // Only the one position equal to promoPosition gets the promo layout; with promoPosition
        // 3, item position 3 is the promo cell.
        return if (hasHeader && autoPromoEnabled && itemPosition == promoPosition) {
            R.layout.cell_auto_promo
        } else {
            R.layout.cell_news_item
        }
    }

    override fun getItemCount(): Int {
        val itemCount = super.getItemCount()
        // One extra row is added for the promo only when the list reaches past promoPosition: with
        // promoPosition 3, a base count of 10 becomes 11, but a count of 3 stays 3.
        return if (itemCount > 0 && hasHeader && autoPromoEnabled && itemCount > promoPosition) {
            itemCount + 1
        } else {
            itemCount
        }
    }

    override fun getItemId(position: Int): Long {
        return if (getItemViewType(position) == R.layout.cell_news_item) {
            val i = toDataPosition(position)
            items[i].id
        } else super.getItemId(position)
    }

    /**
     * With promoPosition 3 and no offset, position 5 maps to index 4 while position 2 stays 2.
     */
    fun toDataPosition(position: Int): Int {
        var position = position
        if (offsetEnabled) {
            position = offsetHelper.toItemPosition(position)
        }
        return if (hasHeader && autoPromoEnabled && position > promoPosition) position - 1 else position
    }

    /**
     * Replaces the whole list, treating null as empty, then redraws every row.
     */
    fun setItems(list: List<NewsItem2>?) {
        items.clear()
        if (list != null) {
            items.addAll(list)
        }
        notifyDataSetChanged()
    }

    override fun createViewHolder(layoutInflater: LayoutInflater, viewGroup: ViewGroup): SimpleViewHolder {
        return SimpleViewHolder(layoutInflater, viewGroup)
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int, layoutInflater: LayoutInflater): RecyclerView.ViewHolder {
        return if (viewType == R.layout.cell_auto_promo) {
            AutoPromoViewHolder(layoutInflater.inflate(R.layout.cell_auto_promo, viewGroup, false), promoTitle!!, promoLink!!, this)
        } else {
            NewsCellViewHolder(layoutInflater.inflate(viewType, viewGroup, false), this)
        }
    }

    override fun onBindViewHolder(itemHolder: RecyclerView.ViewHolder, position: Int) {
        super.onBindViewHolder(itemHolder, position)
        if (itemHolder.itemViewType == R.layout.cell_auto_promo) {
        }
    }

    override fun bindItem(itemHolder: RecyclerView.ViewHolder, position: Int) {
        if (itemHolder.itemViewType == R.layout.cell_news_item) {
            val itemHolder = itemHolder as NewsItemViewHolder
            val newsItem = items[toDataPosition(position)]
            itemHolder.setBatteryNotLow(hideVideoInfo)
            itemHolder.setBadge(hideSlideshowInfo)
            itemHolder.bind(newsItem)
        }
    }

    init {
        // Stable ids depend on getItemId returning each news item's own id.
        setHasStableIds(true)
        refreshInterval = 30 * 1000L
        promoTitle = if (ph != null) ph.promoTitle else null
        promoLink = if (ph != null) ph.promoLink else null
        promoPosition = if (ph != null) ph.promoPosition else 0
        // Without config, title and link stay null, so the promo stays off; it needs both
        // non-empty and a non-negative position.
        autoPromoEnabled = !TextUtils.isEmpty(promoTitle) && !TextUtils.isEmpty(promoLink) && promoPosition >= 0
        updateHeader(false)
    }
}
