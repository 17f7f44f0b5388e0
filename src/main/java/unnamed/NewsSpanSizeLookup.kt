package unnamed

import androidx.recyclerview.widget.GridLayoutManager

class NewsSpanSizeLookup(val adapter: () -> NewsFeedAdapter?, val spanCount: Int): GridLayoutManager.SpanSizeLookup() {
    override fun getSpanSize(index: Int): Int {
        // Null when the holder has no adapter yet, so those positions take one span.
        val type = adapter()?.getItemViewType(index)
        // items of view type 98 take the whole row
        return if (type == 98) spanCount else 1
    }
}
