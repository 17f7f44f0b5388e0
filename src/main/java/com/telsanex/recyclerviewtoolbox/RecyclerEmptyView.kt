/*
 * Extends RecyclerView so a separate empty-state view is shown only while this list is visible and
 * its adapter is missing or empty. An inner observer recomputes that view's visibility on the
 * adapter changes it handles. The observer is registered when an adapter is set or the view
 * attaches, after an attempt to remove any earlier registration, and is removed on detach.
 */
package com.telsanex.recyclerviewtoolbox

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.recyclerview.widget.RecyclerView

open class RecyclerEmptyView @JvmOverloads constructor(
        context: Context, attrs: AttributeSet
) : RecyclerView(context, attrs) {

    private val observer = AdapterObserver()

    var emptyView: View? = null
        set(value) {
            field = value
            if (value != null) {
                observer.update()
            }
        }

    @Suppress("SimplifyBooleanWithConstants")
    fun unregisterObserver() {
        // Removing an observer the adapter does not hold throws IllegalStateException;
        // hasObservers only tells whether any observer exists, so the catch covers the remaining
        // case.
        if (adapter?.hasObservers() == true) {
            try {
                adapter?.unregisterAdapterDataObserver(observer)
            } catch (e: IllegalStateException) {
                // observer was not registered
            }
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Register again after a detach; drop any earlier registration first.
        unregisterObserver()
        adapter?.run {
            registerAdapterDataObserver(observer)
            observer.update()
        }
    }

    final override fun onDetachedFromWindow() {
        unregisterObserver()
        super.onDetachedFromWindow()
    }

    override fun setAdapter(adapter: Adapter<*>?) {
        // Must run before super.setAdapter, while the adapter property still returns the outgoing
        // adapter.
        unregisterObserver()
        super.setAdapter(adapter)
        adapter?.run {
            registerAdapterDataObserver(observer)
            observer.update()
        }
    }

    inner class AdapterObserver: RecyclerView.AdapterDataObserver() {
        override fun onChanged() {
            super.onChanged()
            update()
        }

        override fun onItemRangeChanged(positionStart: Int, itemCount: Int) {
            super.onItemRangeChanged(positionStart, itemCount)
            update()
        }

        override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
            super.onItemRangeInserted(positionStart, itemCount)
            update()
        }

        override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) {
            super.onItemRangeRemoved(positionStart, itemCount)
            update()
        }

        fun update() {
            emptyView?.run {
                val recyclerView = this@RecyclerEmptyView
                // Example: a visible list whose adapter has itemCount 0 shows the empty view; a
                // GONE list or one with 3 items makes it INVISIBLE, not GONE.
                val showEmptyView = recyclerView.visibility == View.VISIBLE &&
                        (recyclerView.adapter == null || recyclerView.adapter?.itemCount == 0)
                visibility = if (showEmptyView) View.VISIBLE else View.INVISIBLE
            }
        }
    }
}
