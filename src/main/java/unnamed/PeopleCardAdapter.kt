/*
 * Lists PersonInfo entries as people cards, with an optional header row in front. When hasHeader
 * is true, positions shift by one: layoutFor gives the header layout at position 0, and both
 * binding and getItemId subtract one to reach the list index. Layout resource ids serve as view
 * types, so viewHolder builds a FollowViewHolder for the card layout and an InflatedViewHolder for
 * any other layout. setItems replaces the whole list and redraws every row.
 */
package unnamed

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView.ViewHolder
import com.dev.voici.R

class PeopleCardAdapter(context: Context, val responseCallback: ResponseCallback, val favoriteListener: FavoriteListener):
    BaseListAdapter<ViewHolder, ViewHolder>(context, null, false) {
    val items = ArrayList<PersonInfo>()
    val layoutId = R.layout.cell_people_card
    /**
     * This placeholder is built once and passed to every card bind.
     */
    val placeholder = ListStyleBuilder.placeholderOf(VectorBadgeDrawable(context, R.color.place_holder_background, R.drawable.ic_placeholder, true, 0.8f, 0.0f, null)).centerCrop().autoClone()
    var hasHeader = false

    init {
        // Stable ids come from getItemId below, which gives card rows their person's id.
        setHasStableIds(true)
        setHeaderShown(false)
    }

    override fun count(): Int = items.size
    override fun headerViewHolder(inflater: LayoutInflater, container: ViewGroup): HeaderViewHolder = HeaderViewHolder(inflater, container)
    override fun viewHolder(parent: ViewGroup, viewType: Int, inflater: LayoutInflater): ViewHolder {
        // Only the card layout gets the favorite and response listeners; the header layout is
        // inflated generically.
        return if (viewType == layoutId) FollowViewHolder(inflater.inflate(viewType, parent, false), favoriteListener, responseCallback) else InflatedViewHolder(parent, viewType, inflater)
    }

    override fun bindItemViewHolder(holder: ViewHolder, index: Int) {
        if (holder.itemViewType == layoutId) {
            holder as BindableViewHolder
            // With hasHeader true, adapter position 3 binds items[2].
            val itemIndex = if (hasHeader) index - 1 else index
            // A position past the end of the list binds null rather than reading out of range.
            holder.bindItem(if (itemIndex < count()) items[itemIndex] else null, placeholder)
        }
    }

    override fun layoutFor(index: Int): Int {
        return if (index == 0 && hasHeader) R.layout.cell_top_rated_people_header else layoutId
    }

    override fun getItemCount(): Int {
        val itemCount = super.getItemCount()
        // An empty base count stays 0, so the header never shows alone; otherwise the header adds
        // one row to the base count.
        if (itemCount == 0) return itemCount
        return if (hasHeader) itemCount + 1 else itemCount
    }

    override fun getItemId(position: Int): Long {
        val type = getItemViewType(position)
        if (type == R.layout.cell_people_card) {
            val index = if (hasHeader) position - 1 else position
            // Falls back to the base id when the index runs past the list.
            return if (index < count()) items[index].id else super.getItemId(position)
        }
        return super.getItemId(position)
    }

    fun setItems(people: List<PersonInfo>?) {
        items.clear()
        if (people != null) items.addAll(people)
        notifyDataSetChanged()
    }
}
