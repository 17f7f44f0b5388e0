package unnamed

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.RequestManager

/**
 * The grid of slideshows related to the shown one, on the slideshow's last page: each cell shows
 * the slideshow's picture and title, and a tap hands the slideshow to [listener].
 */
class AssociatedSlideshowsAdapter(
    context: Context,
    private val requestManager: RequestManager,
    private val listener: UpdateListener
) : RecyclerView.Adapter<AssociatedSlideshowViewHolder>() {

    private val layoutInflater = LayoutInflater.from(context)
    private val items = ArrayList<AssociatedSlideshow>()

    /** Replaces the shown slideshows with [slideshows]. */
    fun reset(slideshows: List<AssociatedSlideshow>) {
        items.clear()
        items.addAll(slideshows)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        AssociatedSlideshowViewHolder(layoutInflater, parent, listener)

    override fun onBindViewHolder(holder: AssociatedSlideshowViewHolder, position: Int) {
        val slideshow = items[position]
        holder.item = slideshow
        holder.textView.text = slideshow.title
        requestManager.load(slideshow.imageUrl).into(holder.imageView)
    }
}
