/*
 * Wraps an ImageView row for a RecyclerView. On click, it passes three values to the DataCallback:
 * the bound callback's id, the clickListener value and the adapter position. A click while
 * clickListener is null does nothing.
 */
package unnamed

import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView

class ImageViewHolder(
    view: View,
    dataCallback: DataCallback,
) : RecyclerView.ViewHolder(view) {
    var callback: NewsItem2? = null

    /**
     * The row view must itself be an ImageView, or construction throws ClassCastException.
     */
    val imageView = view as ImageView

    var clickListener: PersonInfo? = null

    init {
        with(imageView) {
            setOnClickListener {
                clickListener?.let {
                    dataCallback.dataView(callback?.id, it, adapterPosition)
                }
            }
        }
    }

    companion object {
        const val VIEW_TYPE = 0
    }
}
