package unnamed

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

/**
 * The pull-to-refresh of the app's list screens.
 */
interface RefreshLayout {

    /**
     * A list screen that reloads its data from the first page when pulled down.
     */
    interface OnRefreshListener : SwipeRefreshLayout.OnRefreshListener {

        /** Loads the list from its first page. */
        fun loadData()

        override fun onRefresh() {
            loadData()
        }
    }
}
