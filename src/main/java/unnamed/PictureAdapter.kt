/*
 * Shows a slideshow's pictures page by page and, when related slideshows are set, appends one
 * extra final page showing them in a grid. The extra page is counted in getItemCount and
 * recognised by position in getItemViewType, whose layout id doubles as the view type that
 * onCreateViewHolder and onBindViewHolder branch on. The holder shares the adapter's associated
 * list, so setAssociated refreshes both levels.
 */
package unnamed

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.RequestManager
import com.dev.voici.R
import java.util.ArrayList

class PictureAdapter(context: Context, dismissible: Dismissible, val listener: UpdateListener) :
	PictureListAdapter<SlideshowItem>(context, dismissible) {

	val associated = ArrayList<AssociatedSlideshow>()

	/** Replaces the related slideshows shown on the last page. */
	fun setAssociated(slideshows: List<AssociatedSlideshow>) {
		associated.clear()
		associated.addAll(slideshows)
		notifyDataSetChanged()
	}

	/**
	 * For example 10 pictures with some related slideshows give 11 pages; with no pictures the
	 * related page is hidden too.
	 */
	override fun getItemCount(): Int {
		val count = super.getItemCount()
		return when {
			count == 0 -> 0
			associated.isEmpty() -> count
			else -> count + 1
		}
	}
	override fun getItemViewType(position: Int) = when {
		position == itemCount - 1 && associated.isNotEmpty() -> R.layout.cell_page_associated_slideshows
		else -> R.layout.cell_picture
	}

	/**
	 * Null for the extra related page, whose position lies past the pictures.
	 */
	fun getItemTitle(position: Int) = if(position < super.getItemCount()) getItem(position).title else null

	override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
		if(holder.itemViewType == R.layout.cell_page_associated_slideshows) {
			val h = (holder as AssociatedSlideshowsHolder)

			val layoutManager =
				GridLayoutManager(h.itemView.context, h.itemView.context.resources.getInteger(R.integer.nb_column_for_associated_slideshow))
			h.recyclerView.adapter = h.adapter
			h.recyclerView.layoutManager = layoutManager
			// Old decorations are removed first, or a recycled holder would stack another spacing
			// decoration on each bind.
			while(h.recyclerView.itemDecorationCount > 0) h.recyclerView.removeItemDecorationAt(0)
			h.recyclerView.addItemDecoration(
				GridSpanSizeLookup(
					layoutManager, SpacingValue(h.itemView.context, R.dimen.activity_vertical_margin),
					SpacingValue(h.itemView.context, R.dimen.associated_slideshow_spacing)
				)
			)
			h.adapter.reset(h.list)
		} else super.onBindViewHolder(holder, position)
	}

	override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = when(viewType) {
		R.layout.cell_page_associated_slideshows -> {
			val v1: View = layoutInflater.inflate(R.layout.cell_page_associated_slideshows, parent, false)
			// Passes the live associated list, not a copy, so later setAssociated calls show on
			// the next bind.
			AssociatedSlideshowsHolder(v1, associated, requestManager, listener)
		}
		else -> super.onCreateViewHolder(parent, viewType)
	}

	class AssociatedSlideshowsHolder(view: View, val list: List<AssociatedSlideshow>, requestManager: RequestManager, listener: UpdateListener) :
		RecyclerView.ViewHolder(view) {
		val recyclerView: RecyclerView = view.findViewById(R.id.associatedRV)
		val adapter = AssociatedSlideshowsAdapter(view.context, requestManager, listener)
	}

	init {
		AppLog.forest.tag("PictureAdapter")
	}
}
