package unnamed

import android.view.View
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import tv.zenbetix.people.ui.slideshow.SlideShowActivity

/**
 * Lays the slideshow's full-screen content out under the system bars: the [toolbar] moves down
 * by the status bar's height and the caption sheet of the activity's screen grows its peek height
 * by the same amount. [mode] is the case that the activity registers (5, the slideshow's).
 */
class ViewInsetsListener(
    private val mode: Int,
    private val toolbar: View?,
    private val activity: SlideShowActivity
) : OnApplyWindowInsetsListener {

    override fun onApplyWindowInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        val wrapper = WindowInsetsWrapper(insets)
        toolbar?.let { it.setPadding(it.paddingLeft, wrapper.systemBarInset(), it.paddingRight, it.paddingBottom) }
        activity.holder?.bottomSheet?.updatePeekHeight(wrapper)
        return insets
    }
}
