package unnamed

import androidx.lifecycle.Observer
import tv.zenbetix.people.ui.slideshow.SlideShowDataController

/**
 * Shows the slideshow's loading state on its screen: the indicator while the view model loads
 * ([kind] 1, the only kind the data controller registers).
 */
class ControllerObserver(private val controller: SlideShowDataController, private val kind: Int) : Observer<Boolean?> {
    override fun onChanged(value: Boolean?) {
        if (kind == 1) {
            controller.data.setLoading(value == true, false)
        }
    }
}
