/*
 * Feeds a ViewPager2 one AssociatedArticlesFragment per NewsItem2, built from the item's id, title
 * and mimeType plus the pager-wide category id and tag path. setItems replaces the whole list and
 * rebinds every page. A position-to-fragment map is filled in createFragment and emptied when a
 * page's view leaves the window or the adapter leaves its RecyclerView. It is filled again when a
 * view comes back, so getFragment returns null for pages that are not attached.
 */
package unnamed

import android.annotation.SuppressLint
import android.util.SparseArray
import android.view.View

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.adapter.FragmentViewHolder

class NewsPagerAdapter(
    fragmentActivity: FragmentActivity,
    private val categoryId: Long,
    private val path: String?
) : FragmentStateAdapter(fragmentActivity) {

    /**
     * The backing list; only setItems changes it.
     */
    private val items = ArrayList<NewsItem2>()
    /**
     * Keyed by adapter position; a lookup of an absent key returns null.
     */
    private val fragmentsByPosition = SparseArray<AssociatedArticlesFragment>()

    override fun createFragment(position: Int): Fragment {
        val item = items[position]
        val fragment = AssociatedArticlesFragment.getInstance(
            categoryId = categoryId,
            articleId = item.id,
            articleTitle = item.title,
            articleToken = item.mimeType,
            tagPath = path
        )
        // Overwrites any fragment stored earlier for the same position.
        fragmentsByPosition.put(position, fragment)
        return fragment
    }

    override fun getItemCount(): Int = items.size

    /**
     * notifyDataSetChanged rebinds every page because the new list is not compared with the old
     * one.
     */
    @SuppressLint("NotifyDataSetChanged")
    fun setItems(newItems: List<NewsItem2>?) {
        items.apply {
            clear()
            if (!newItems.isNullOrEmpty()) {
                addAll(newItems)
            }
        }
        notifyDataSetChanged()
    }

    /** The page fragment created for [position], while its page is attached. */
    fun getFragment(position: Int): AssociatedArticlesFragment? = fragmentsByPosition[position]

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        fragmentsByPosition.clear()
    }

    override fun onViewDetachedFromWindow(holder: FragmentViewHolder) {
        super.onViewDetachedFromWindow(holder)
        // May be NO_POSITION after a data change, and then no entry is found.
        val position = holder.adapterPosition
        val fragment = fragmentsByPosition[position]
        fragmentsByPosition.remove(position)
        if (fragment != null) {
            val itemId = holder.itemId
            // The pager may reattach this holder without creating the fragment again.
            holder.itemView.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
                override fun onViewAttachedToWindow(v: View) {
                    // The listener removes itself, so it acts on the first reattach only.
                    v.removeOnAttachStateChangeListener(this)
                    val current = holder.adapterPosition
                    // Restores the entry only if the fragment is still added, the holder still
                    // shows the same item id, the holder has a position, and no other fragment has
                    // taken that slot in the meantime.
                    if (fragment.isAdded && holder.itemId == itemId &&
                        current != RecyclerView.NO_POSITION && fragmentsByPosition[current] == null
                    ) {
                        fragmentsByPosition.put(current, fragment)
                    }
                }

                override fun onViewDetachedFromWindow(v: View) = Unit
            })
        }
    }

}
