package unnamed

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.RequestManager
import com.dev.voici.R
import com.github.chrisbanes.photoview.PhotoView

/**
 * Tapping the image dismisses the slideshow; with a null listener, taps do nothing.
 */
internal class SlideshowViewHolder(view: View, private val listener: Dismissible?) : RecyclerView.ViewHolder(view), View.OnClickListener {
    val image: PhotoView = view.findViewById(R.id.slideshow_image)

    init {
        image.setOnClickListener(this)
    }

    /**
     * Loads the page's picture: the item is Glide's model, which the app's picture loaders turn
     * into its image URL; [requestOptions] holds the placeholder.
     */
    fun bindData(item: Any?, requestManager: RequestManager, requestOptions: ListStyleBuilder) {
        requestManager.load(item).apply(requestOptions).into(image)
    }

    override fun onClick(view: View) {
        listener?.let {
            adapterPosition
            it.dismiss()
        }
    }
}
