/*
 * A RecyclerView holder for an associated-slideshow cell. It inflates the cell layout and passes
 * the bound item to its UpdateListener when the cell is tapped.
 */
package unnamed

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dev.voici.R

class AssociatedSlideshowViewHolder(
    inflater: LayoutInflater,
    parent: ViewGroup,
    @JvmField val updateListener: UpdateListener
) : RecyclerView.ViewHolder(
    inflater.inflate(
        R.layout.cell_associated_slideshow, parent, false
    )
) {
    companion object {
        const val VIEW_TYPE = 0
    }

    /**
     * The click handler reads this at tap time, so assigning a new item on rebind redirects taps
     * without adding a listener.
     */
    var item: AssociatedSlideshow? = null
    /**
     * Looked up on first access and then cached for the life of the holder.
     */
    val imageView by lazy { itemView.findViewById<ImageView>(R.id.associatedSlideshowPictureIV) }
    val textView by lazy { itemView.findViewById<TextView>(R.id.associatedSlideshowTextTV) }

    init {
        // Set once per holder; a tap before an item is bound selects nothing.
        itemView.setOnClickListener { item?.let { updateListener.onUpdate(it) } }
    }

}
