package unnamed

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.dev.voici.R

/**
 * Each holder gets this adapter as its listener, and the adapter forwards promo and item events to
 * [listener].
 */
internal class NewsItemAdapter(
    context: Context,
) :
    DiffingAdapter<NewsItem2?>(sDiffCallback), NewsItemListener {
    var listener: NewsItemListener? = null
    private val layoutInflater: LayoutInflater

    /**
     * Events are dropped while no listener is set.
     */
    override fun onPromoClick(promoId: String?) {
        if (listener != null) {
            listener!!.onPromoClick(promoId)
        }
    }

    override fun onItemSelected(position: Int, item: NewsItem2?) {
        if (listener != null) {
            listener!!.onItemSelected(position, item)
        }
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        val holder = viewHolder as NewsItemViewHolder
        val article: NewsItem2?
        val pendingList = differ.pendingList
        // A pending list from the differ takes precedence over the current one when reading the
        // item to bind.
        if (pendingList != null) {
            article = pendingList[position]
        } else {
            val currentList = differ.currentList
            if (currentList == null) {
                throw IndexOutOfBoundsException("Item count is zero, getItem() call is invalid")
            } else {
                // The position is passed to loadAround before the item is read.
                currentList.loadAround(position)
                article = currentList[position]
            }
        }
        // A null item leaves the holder unbound, so it keeps whatever it showed before.
        if (article != null) {
            holder.bind(article)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val itemView = layoutInflater.inflate(R.layout.cell_news_item, parent, false)
        return NewsItemViewHolder(itemView, this)
    }

    companion object {
        private val sDiffCallback: DiffUtil.ItemCallback<NewsItem2?> = object : DiffUtil.ItemCallback<NewsItem2?>() {
            override fun areItemsTheSame(oldItem: NewsItem2, newItem: NewsItem2): Boolean {
                // Items are matched by getKey(), so a changed key is treated as a removal plus an
                // insertion.
                return oldItem.getKey() == newItem.getKey()
            }

            override fun areContentsTheSame(oldItem: NewsItem2, newItem: NewsItem2): Boolean {
                return oldItem.id === newItem.id
            }
        }
    }

    init {
        layoutInflater = LayoutInflater.from(context)
    }
}
