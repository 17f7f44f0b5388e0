package unnamed

import androidx.lifecycle.Observer
import tv.zenbetix.people.ui.slideshow.SlideShowDataController

/**
 * Hands the slideshow screen what its view model loads: the pictures ([kind] 0) or the article
 * ([kind] 1). One class serves both, told apart by [kind], as the data controller registers it.
 */
class SlideshowDataObserver(private val controller: SlideShowDataController, private val kind: Int) : Observer<Any?> {
    @Suppress("UNCHECKED_CAST")
    override fun onChanged(value: Any?) {
        when (kind) {
            0 -> controller.data.setMediaImages(value as List<SlideshowItem>)
            else -> (value as? Downloadable)?.let { controller.data.setNews(it) }
        }
    }
}
