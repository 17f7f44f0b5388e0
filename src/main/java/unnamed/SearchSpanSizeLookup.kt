package unnamed

import androidx.recyclerview.widget.GridLayoutManager

import tv.zenbetix.people.ui.people.search.SearchPeopleActivity

/**
 * Span size lookup for search page
 */
class SearchSpanSizeLookup(private val activity: SearchPeopleActivity, private val spanCount: Int) : GridLayoutManager.SpanSizeLookup() {

    override fun getSpanSize(position: Int): Int = when {
        // In suggestions mode the first item fills the whole row. A null adapter falls through to
        // a single span.
        position == 0 && activity.adapter?.hasHeader == true -> spanCount
        // view type 98 takes the whole row
        activity.adapter?.getItemViewType(position) == 98 -> spanCount
        else -> 1
    }
}
