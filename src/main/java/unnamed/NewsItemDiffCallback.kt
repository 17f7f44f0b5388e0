/*
 * Lets DiffUtil match NewsItem2 entries by id and treat a matched item as unchanged only when the
 * whole item compares equal.
 */
package unnamed

import androidx.recyclerview.widget.DiffUtil

class NewsItemDiffCallback : DiffUtil.ItemCallback<NewsItem2>() {

    override fun areItemsTheSame(oldItem: NewsItem2, newItem: NewsItem2): Boolean {
        return oldItem.id == newItem.id
    }

    override fun areContentsTheSame(oldItem: NewsItem2, newItem: NewsItem2): Boolean {
        return oldItem == newItem
    }
}
