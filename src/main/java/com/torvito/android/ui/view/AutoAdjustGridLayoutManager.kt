package com.torvito.android.ui.view

import android.content.Context
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * A grid of the account screens whose number of columns follows the list's width: one column a
 * [columnWidthPx] (280 dp by default), at least one, so that the newsletters of a brand take one
 * column on a phone and more on a tablet.
 */
class AutoAdjustGridLayoutManager(
    context: Context,
    private val columnWidthPx: Int = (280 * context.resources.displayMetrics.density).toInt()
) : GridLayoutManager(context, 1) {

    override fun onLayoutChildren(recycler: RecyclerView.Recycler?, state: RecyclerView.State?) {
        val available = width - paddingLeft - paddingRight
        if (available > 0) {
            spanCount = maxOf(1, available / columnWidthPx)
        }
        super.onLayoutChildren(recycler, state)
    }
}
