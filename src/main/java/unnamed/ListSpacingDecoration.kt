package unnamed

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * The spacing of a one-row list (the related videos laid out horizontally): half of [spacing] on
 * each side of every cell, so that two neighbours are [spacing] apart.
 */
class ListSpacingDecoration(private val spacing: SpacingValue) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val half = spacing.pixels / 2
        outRect.set(half, 0, half, 0)
    }
}
