/*
 * Feeds paged NewsItem2 rows into cell_news_item views. The adapter passes itself to every holder
 * as the listener, and each promo or item click is forwarded to the optional external listener.
 * Paging diffs each list against the previous one: rows are matched by id, then compared with
 * equals to decide whether to rebind.
 */
package unnamed

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.paging.PagedListAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.dev.voici.R

internal class NewsItemAdapter(
    context: Context,
) :
    PagedListAdapter<NewsItem2, RecyclerView.ViewHolder>(sDiffCallback), NewsItemListener {
    /**
     * While null, clicks from holders are dropped.
     */
    var listener: NewsItemListener? = null
    private val layoutInflater: LayoutInflater

    override fun onPromoClick(promoId: String?) {
        if (listener != null) {
            listener!!.onPromoClick(promoId)
        }
    }

    override fun onItemSelected(position: Int, item: NewsItem2) {
        if (listener != null) {
            listener!!.onItemSelected(position, item)
        }
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        // Every holder comes from onCreateViewHolder, so this cast holds.
        val holder = viewHolder as NewsItemViewHolder
        // The served adapter reads the item from the pending or current list and asks the
        // list to load around the position.
        val article: NewsItem2? = getItem(position)
        // getItem gives null for a placeholder that is not loaded yet; the holder is then left
        // with whatever it showed before.
        if (article != null) {
            holder.bind(article)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // attachToRoot is false because RecyclerView attaches the view itself.
        val itemView = layoutInflater.inflate(R.layout.cell_news_item, parent, false)
        return NewsItemViewHolder(itemView, this)
    }

    companion object {
        private val sDiffCallback: DiffUtil.ItemCallback<NewsItem2> = object : DiffUtil.ItemCallback<NewsItem2>() {
            override fun areItemsTheSame(oldItem: NewsItem2, newItem: NewsItem2): Boolean {
                // Items are matched by id, so a changed key is treated as a removal plus an
                // insertion.
                return oldItem.id == newItem.id
            }

            override fun areContentsTheSame(oldItem: NewsItem2, newItem: NewsItem2): Boolean {
                // A row with the same id is rebound only when equals reports a difference.
                return oldItem == newItem
            }
        }
    }

    init {
        layoutInflater = LayoutInflater.from(context)
    }
}
