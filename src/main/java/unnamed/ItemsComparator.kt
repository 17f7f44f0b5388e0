/*
 * Implements a two-argument callback over the old and new PagedList, holding the PagedListAdapter
 * it was built with.
 */
package unnamed

import androidx.paging.PagedList
import androidx.paging.PagedListAdapter
import androidx.recyclerview.widget.RecyclerView

class ItemsComparator(
    val adapter: PagedListAdapter<Any, RecyclerView.ViewHolder>,
) : Function2<PagedList<*>, PagedList<*>, Unit?> {
    override fun invoke(oldList: PagedList<*>, newList: PagedList<*>) {
        adapter::class.java
    }
}
