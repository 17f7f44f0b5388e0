package unnamed

import android.view.View
import androidx.viewpager2.widget.ViewPager2
import kotlin.math.abs
import kotlin.math.max

/**
 * The slideshow pagers' page transformer: the page in the middle is full size, and its
 * neighbours shrink down to [minScale] and fade as they move a page away, so that a swipe zooms
 * from one picture to the next.
 */
class ZoomPageTransformer : ViewPager2.PageTransformer {
    /** The scale of a page one page or more away from the middle. */
    var minScale = 0.85f

    override fun transformPage(page: View, position: Float) {
        val distance = abs(position)
        if (distance >= 1f) {
            page.alpha = 0f
            return
        }
        val scale = max(minScale, 1f - distance * (1f - minScale))
        page.scaleX = scale
        page.scaleY = scale
        page.alpha = 1f - distance * 0.5f
    }
}
