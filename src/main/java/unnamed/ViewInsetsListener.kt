package unnamed

import android.view.View
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import tv.zenbetix.people.ui.news.detail.NewsBottomSheet
import tv.zenbetix.people.ui.people.diapo.PeopleDiapoActivity
import tv.zenbetix.people.ui.slideshow.SlideShowActivity

/**
 * Lays a slideshow's full-screen content out under the system bars: the [toolbar] moves down
 * by the status bar's height and the caption sheet of the activity's screen ([bottomSheet], read
 * at each inset change since the screen comes after the listener) grows its peek height by the
 * same amount. [mode] is the case that the activity registers (5, the slideshow's). The article
 * slideshow and the person's slideshow register it alike.
 */
class ViewInsetsListener(
    private val mode: Int,
    private val toolbar: View?,
    private val bottomSheet: () -> NewsBottomSheet?
) : OnApplyWindowInsetsListener {

    /** For the article slideshow: the sheet of its screen. */
    constructor(mode: Int, toolbar: View?, activity: SlideShowActivity) :
        this(mode, toolbar, { activity.holder?.bottomSheet })

    /** For the person's slideshow: the sheet of its screen. */
    constructor(mode: Int, toolbar: View?, activity: PeopleDiapoActivity) :
        this(mode, toolbar, { activity.holder?.bottomSheet })

    override fun onApplyWindowInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        val wrapper = WindowInsetsWrapper(insets)
        toolbar?.let { it.setPadding(it.paddingLeft, wrapper.systemBarInset(), it.paddingRight, it.paddingBottom) }
        bottomSheet()?.updatePeekHeight(wrapper)
        return insets
    }
}
