package unnamed

import androidx.lifecycle.Observer
import tv.zenbetix.people.ui.slideshow.SlideShowDataController

/**
 * Hands the slideshow screen its view model's events: the related slideshows ([kind] 0) or an
 * error message to show ([kind] 1), as the data controller registers it.
 */
class SlideshowEventObserver(private val controller: SlideShowDataController, private val kind: Int) : Observer<Any?> {
    @Suppress("UNCHECKED_CAST")
    override fun onChanged(value: Any?) {
        when (kind) {
            0 -> controller.data.setAssociatedSlideshows(value as List<AssociatedSlideshow>)
            else -> (value as? String)?.let { controller.data.showSnackbar(it) }
        }
    }
}
