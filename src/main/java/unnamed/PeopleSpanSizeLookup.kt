package unnamed

import androidx.recyclerview.widget.GridLayoutManager

/**
 * When the owner has no adapter, every position takes one span.
 */
class PeopleSpanSizeLookup(val owner : SwipeRecyclerListFragment<*>, val spanCount:Int):GridLayoutManager.SpanSizeLookup(){

    // Items of view type 98 take the whole row
    override fun getSpanSize(position: Int): Int = if (owner.listAdapter?.getItemViewType(position)==98) spanCount else 1
}
