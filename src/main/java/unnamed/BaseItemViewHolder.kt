package unnamed

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * The cell of one article of a news list: it shows [currentItem] ([bind]) and tells [listener]
 * when it is tapped. [setScrolling] hides the video pictogram, [setPaused] the slideshow one (the
 * videos and photos sections, whose articles all have one).
 */
abstract class BaseItemViewHolder<T : NewsItem2>(
    itemView: View,
    private val listener: OnItemSelectedListener
) : RecyclerView.ViewHolder(itemView), View.OnClickListener {

    /** The article shown, once bound. */
    var currentItem: T? = null

    init {
        itemView.setOnClickListener(this)
    }

    abstract fun bind(item: T)

    open fun setScrolling(hasStartedToScroll: Boolean) {}

    open fun setPaused(hasPaused: Boolean) {}

    /** Hides the video pictogram of the next bound article ([setScrolling]). */
    fun setBatteryNotLow(hideVideoInfo: Boolean) {
        setScrolling(hideVideoInfo)
    }

    /** Hides the slideshow pictogram of the next bound article ([setPaused]). */
    fun setBadge(hideSlideshowInfo: Boolean) {
        setPaused(hideSlideshowInfo)
    }

    override fun onClick(view: View) {
        val position = bindingAdapterPosition
        val item = currentItem ?: return
        if (position != RecyclerView.NO_POSITION) {
            listener.onItemSelected(position, item)
        }
    }
}
