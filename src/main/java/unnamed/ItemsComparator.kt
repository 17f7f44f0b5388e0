package unnamed

import androidx.paging.PagedList as PagedItems
import androidx.paging.PagedListAdapter as DiffingAdapter
import androidx.recyclerview.widget.RecyclerView

class ItemsComparator(
    val adapter: DiffingAdapter<Any, RecyclerView.ViewHolder>,
) : Function2<PagedItems<*>, PagedItems<*>, Unit?> {
    /**
     * Neither list is read; the call only touches the adapter's class.
     */
    override fun invoke(oldList: PagedItems<*>, newList: PagedItems<*>) {
        adapter::class.java
    }
}
