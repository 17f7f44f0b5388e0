package unnamed

import androidx.recyclerview.widget.GridLayoutManager

/**
 * The column spans of the suggested stars grid: its header row (when the cards' adapter shows one)
 * takes the whole row of [columns], each card one column.
 */
class SpanSizeLookupImpl(private val fragment: MyStarsSuggestedFragment, private val columns: Int) :
    GridLayoutManager.SpanSizeLookup() {

    override fun getSpanSize(position: Int): Int =
        if (fragment.adapter?.getItemViewType(position) == BaseListAdapter.HEADER_VIEW_TYPE) columns else 1
}
