package unnamed

import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.dev.voici.R

/**
 * Spaces the cells of a grid evenly: half of the list's inner spacing on each side of every cell,
 * so that two neighbours are one inner spacing apart.
 */
class SpacingDecoration(context: Context) : RecyclerView.ItemDecoration() {

    private val halfSpacing: Int = context.resources.getDimensionPixelSize(R.dimen.news_list_inner_spacing) / 2

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        outRect.set(halfSpacing, halfSpacing, halfSpacing, halfSpacing)
    }
}
