/*
 * Checks that RecyclerEmptyView shows its empty view while the adapter counts no items and hides
 * it once items are inserted, even after the list itself is gone. The list is built in the app
 * theme, and its empty view is set before any adapter. The item count then changes through the
 * adapter's notifications.
 */
package com.telsanex.recyclerviewtoolbox

import android.app.Application
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.view.ContextThemeWrapper
import androidx.recyclerview.widget.RecyclerView
import com.dev.voici.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Robolectric
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class RecyclerEmptyViewTest {

    /**
     * The count can change so that the test can set it before each notification; each holder is a
     * bare View, since nothing is bound.
     */
    private class CountAdapter(var count: Int) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            object : RecyclerView.ViewHolder(View(parent.context)) {}
        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) = Unit
        override fun getItemCount() = count
    }

    @Test
    fun emptyViewFollowsTheAdapterItemCountInTheAppTheme() {
        val context = ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme)
        val list = RecyclerEmptyView(context, Robolectric.buildAttributeSet().build())
        val empty = View(context)
        list.emptyView = empty
        // No adapter yet still counts as empty.
        assertEquals(View.VISIBLE, empty.visibility)

        val adapter = CountAdapter(0)
        list.adapter = adapter
        assertEquals(View.VISIBLE, empty.visibility)

        adapter.count = 2
        adapter.notifyItemRangeInserted(0, 2)
        // After two items are inserted, the test expects INVISIBLE rather than GONE.
        assertEquals(View.INVISIBLE, empty.visibility)

        list.visibility = View.GONE
        // The list is GONE, but the count is still 2, so the empty view must stay hidden.
        adapter.notifyDataSetChanged()
        assertEquals(View.INVISIBLE, empty.visibility)
        // Also checks that the app's strings resolve through the themed context.
        assertEquals("Voici", context.getString(R.string.app_name))
    }
}
