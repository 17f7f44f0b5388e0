package unnamed

import androidx.recyclerview.widget.GridLayoutManager

import tv.zenbetix.people.ui.people.search.SearchPeopleActivity

class SearchPeopleScrollListener(
        layoutManager: GridLayoutManager,
        pageSizeMinusTwo: Int,
        val activity: SearchPeopleActivity)
    : EndlessScrollListener(layoutManager, pageSizeMinusTwo) {

    override fun onLoadMore(currentPage: Int) {
        // Shows a message with the current item count, or 0 when there is no adapter.
        activity.searchView?.showMessage(activity.peopleAdapter?.itemCount ?: 0)

    }
}
