package unnamed

import android.transition.TransitionManager
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import tv.zenbetix.adsmanager.common.GenericAdBanner

/**
 * Click on the header above a banner: runs the header's transition over the banner container
 * and switches between its two views (e.g. folded and unfolded header), re-checking the
 * banner's refresh since its visibility may have changed.
 */
internal class HeaderClickListener(
    private val header: TransitionViews,
    private val container: ViewGroup,
    private val banner: GenericAdBanner
) : View.OnClickListener {
    override fun onClick(view: View) {
        TransitionManager.beginDelayedTransition(container, header.transition)
        val first = header.firstView
        val second = header.secondView
        if (first != null && second != null) {
            val showFirst = !first.isVisible
            first.isVisible = showFirst
            second.isVisible = !showFirst
        } else {
            header.reset()
        }
        if (banner.resumed) banner.resumeInternal()
    }
}
