package unnamed

import androidx.appcompat.widget.SearchView

interface SearchViewContract : DiComponent {
    val query: String

    fun setSearchView(searchView: SearchView)

    /**
     * The message is identified by an Int argument.
     */
    fun showMessage(i: Int)

}
