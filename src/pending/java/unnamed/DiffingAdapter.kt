/*
 * Adapter base that takes its item count from its differ and routes current-list changes to an
 * ItemsComparator.
 */
package unnamed

import androidx.recyclerview.widget.RecyclerView

/**
 * Base adapter whose items are managed by an [AsyncDiffer].
 */
abstract class DiffingAdapter<T, VH : RecyclerView.ViewHolder>(
    diffCallback: NewsItemDiffCallback
) : RecyclerView.Adapter<VH>() {

    val differ: AsyncDiffer<T>

    init {
        val comparator = ItemsComparator(this)

        differ = AsyncDiffer(
            this,
            diffCallback
        )

        // The comparator is registered only after the differ has been built.
        differ.listeners.add(
            AsyncDiffer.CurrentListChangedListener(comparator)
        )
    }

    override fun getItemCount(): Int {
        val pending = differ.pendingList

        // A pending list takes precedence over the current one; when both are null, the count is
        // zero.
        return if (pending != null) {
            pending.size
        } else {
            val current = differ.currentList

            current?.size ?: 0
        }
    }
}
