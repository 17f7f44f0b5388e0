package unnamed

import androidx.appcompat.widget.SearchView

interface SearchViewContract : DiComponent {
    val query: String

    fun setSearchView(searchView: SearchView)

    /**
     * Loads the next page of people, from [page]: the number of people shown so far (the offset
     * of the next page).
     */
    fun loadPage(page: Int)

}
