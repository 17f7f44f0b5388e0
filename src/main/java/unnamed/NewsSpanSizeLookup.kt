package unnamed

import androidx.recyclerview.widget.GridLayoutManager
import tv.zenbetix.people.ui.base.list.NewsListScreenViewHolder

class NewsSpanSizeLookup(val holder: NewsListScreenViewHolder<*>, val spanCount: Int): GridLayoutManager.SpanSizeLookup() {
    override fun getSpanSize(index: Int): Int {
        // Null when the holder has no adapter yet, so those positions take one span.
        val type = holder.adapter?.getItemViewType(index)
        // items of view type 98 take the whole row
        return if (type == 98) spanCount else 1
    }
}
