package unnamed

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Asks [pageRequester] for the next page when the grid scrolls to within a few rows of its end.
 * No page is asked while one loads ([isLoading]) or before the first load reported
 * ([isNewLoad]); the page count starts over when the list shrinks (a refresh).
 */
class NewsScrollListener(
    private val layoutManager: GridLayoutManager,
    private val columnCount: Int,
    private val pageRequester: AdViewFactory
) : RecyclerView.OnScrollListener() {

    var isLoading = false

    var isNewLoad = true

    private var currentPage = 0

    private var previousItemCount = 0

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        val itemCount = layoutManager.itemCount
        if (itemCount < previousItemCount) {
            currentPage = 0
        }
        previousItemCount = itemCount
        if (dy <= 0 || isLoading || isNewLoad || itemCount == 0) return
        // Three rows before the end, the next page is asked.
        if (layoutManager.findLastVisibleItemPosition() + columnCount * VISIBLE_ROWS_THRESHOLD >= itemCount) {
            currentPage++
            isLoading = true
            pageRequester.onPageRequested(currentPage)
        }
    }

    companion object {
        private const val VISIBLE_ROWS_THRESHOLD = 3
    }
}
