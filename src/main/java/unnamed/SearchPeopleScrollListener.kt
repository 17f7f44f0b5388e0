package unnamed

import androidx.recyclerview.widget.GridLayoutManager

import tv.zenbetix.people.ui.people.search.SearchPeopleActivity

class SearchPeopleScrollListener(
        layoutManager: GridLayoutManager,
        pageSizeMinusTwo: Int,
        val activity: SearchPeopleActivity)
    : EndlessScrollListener(layoutManager, pageSizeMinusTwo) {

    override fun onLoadMore(currentPage: Int) {
        // Loads the page after the people shown (their count is its offset), or the first page
        // when there is no adapter.
        activity.searchView?.loadPage(activity.adapter?.count() ?: 0)

    }
}
