package unnamed

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Infinite scroll of a grid: once the user scrolls to within [visibleThreshold] items of the end,
 * [onLoadMore] asks for the next page, once for each length of the list (a page that adds items
 * allows the next request).
 */
abstract class EndlessScrollListener(
    private val layoutManager: GridLayoutManager,
    private val visibleThreshold: Int
) : RecyclerView.OnScrollListener() {

    /** The number of items when the last page was asked for. */
    private var requestedAtCount = -1

    /** The pages asked for so far. */
    private var currentPage = 0

    /** Asks for the next page; [currentPage] counts the pages asked for by scrolling. */
    abstract fun onLoadMore(currentPage: Int)

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        val itemCount = layoutManager.itemCount
        if (dy <= 0 || itemCount == 0 || itemCount == requestedAtCount) return
        if (layoutManager.findLastVisibleItemPosition() + visibleThreshold >= itemCount - 1) {
            requestedAtCount = itemCount
            currentPage++
            onLoadMore(currentPage)
        }
    }
}
