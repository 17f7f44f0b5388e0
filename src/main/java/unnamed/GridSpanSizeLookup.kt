package unnamed

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * The spacing of a grid list: [borderSpacing] along the grid's outer edges (first row, first and
 * last column), half of [innerSpacing] on each side between cells, so that two neighbours are
 * [innerSpacing] apart. Cells spanning several columns (banners, promo) follow the layout
 * manager's span lookup.
 */
class GridSpanSizeLookup(
    private val layoutManager: GridLayoutManager,
    private val borderSpacing: SpacingValue,
    private val innerSpacing: SpacingValue
) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        if (position == RecyclerView.NO_POSITION) {
            return
        }
        val spanCount = layoutManager.spanCount
        val spanSizeLookup = layoutManager.spanSizeLookup
        val spanIndex = spanSizeLookup.getSpanIndex(position, spanCount)
        val spanSize = spanSizeLookup.getSpanSize(position)
        val rowIndex = spanSizeLookup.getSpanGroupIndex(position, spanCount)
        val border = borderSpacing.pixels
        val halfInner = innerSpacing.pixels / 2
        outRect.left = if (spanIndex == 0) border else halfInner
        outRect.right = if (spanIndex + spanSize >= spanCount) border else halfInner
        outRect.top = if (rowIndex == 0) border else halfInner
        outRect.bottom = halfInner
    }
}
