/*
 * A DividerDecoration built with two styles, an empty array and -1. It gives every item a top
 * offset of 0 and a bottom offset of 1, with a stepSize of 1.
 */
package unnamed

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class LinearScrollHelper(
    manager: LinearLayoutManager,
    first: DecorationStyle,
    second: DecorationStyle
) : DividerDecoration(first, second, emptyArray(), -1) {

    override val visibleCount: Int = manager.a
    override val stepSize: Int = 1


    override fun getTopOffset(
        itemView: View,
        parent: RecyclerView
    ): Int = 0

    override fun getBottomOffset(
        position: Int,
        itemView: View,
        parent: RecyclerView
    ): Int = 1
}
