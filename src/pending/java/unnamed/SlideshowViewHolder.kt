package unnamed

import android.view.View
import androidx.recyclerview.widget.RecyclerView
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

    override fun onClick(view: View) {
        listener?.let {
            adapterPosition
            it.dismiss()
        }
    }
}
