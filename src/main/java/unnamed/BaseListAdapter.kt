package unnamed

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.RecyclerView

/**
 * A list adapter with an optional header row at position 0. Subclasses give the item count, the
 * layout of each item (used as its view type) and their holders; positions given to them leave
 * the header out. A tap on the header goes to [headerClickListener] when one is given.
 */
abstract class BaseListAdapter<VH : RecyclerView.ViewHolder, HVH : RecyclerView.ViewHolder>(
    context: Context,
    private val headerClickListener: View.OnClickListener?,
    private var headerShown: Boolean
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    protected val layoutInflater: LayoutInflater = LayoutInflater.from(context)

    /** The number of items, without the header. */
    abstract fun count(): Int

    /** Makes the header row's holder. */
    abstract fun headerViewHolder(inflater: LayoutInflater, container: ViewGroup): HVH

    /** Makes the holder of an item whose layout is [viewType]. */
    abstract fun viewHolder(parent: ViewGroup, viewType: Int, inflater: LayoutInflater): VH

    /**
     * Shows the item at [index] (header left out) in [holder]. (Not `bindViewHolder`, which is
     * RecyclerView.Adapter's own final method.)
     */
    abstract fun bindItemViewHolder(holder: VH, index: Int)

    /** The layout of the item at [index] (header left out); it is also the item's view type. */
    @LayoutRes
    abstract fun layoutFor(index: Int): Int

    /** Shows or hides the header row. */
    fun setHeaderShown(shown: Boolean) {
        if (headerShown != shown) {
            headerShown = shown
            notifyDataSetChanged()
        }
    }

    private val headerOffset: Int get() = if (headerShown) 1 else 0

    override fun getItemCount(): Int = count() + headerOffset

    override fun getItemViewType(position: Int): Int =
        if (headerShown && position == 0) HEADER_VIEW_TYPE else layoutFor(position - headerOffset)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if (viewType == HEADER_VIEW_TYPE) {
            val header = headerViewHolder(layoutInflater, parent)
            headerClickListener?.let(header.itemView::setOnClickListener)
            return header
        }
        return viewHolder(parent, viewType, layoutInflater)
    }

    @Suppress("UNCHECKED_CAST")
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder.itemViewType != HEADER_VIEW_TYPE) bindItemViewHolder(holder as VH, position - headerOffset)
    }

    companion object {
        /** The header's view type; item view types are layout ids, which are positive. */
        const val HEADER_VIEW_TYPE: Int = -1
    }
}
