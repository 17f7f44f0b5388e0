/*
 * Connects grid scrolling to paging: the inherited scroll listener decides when more items are
 * needed, and onLoadMore passes that index to the fragment.
 */
package unnamed

import androidx.recyclerview.widget.GridLayoutManager
import unnamed.EndlessScrollListener as LoadMoreScrollListener

class PagerChangeListenerAdapter(
    manager: GridLayoutManager,
    countToLoadMore: Int,
    val listener: SwipeRecyclerListFragment<DiComponent>
) : LoadMoreScrollListener(manager, countToLoadMore) {

    override fun onLoadMore(index: Int) {
        listener.onPageRequested(index)
    }
}
