package unnamed

import android.graphics.drawable.GradientDrawable

/**
 * A top-to-bottom gradient used as a toolbar background that follows the theme colour.
 *
 * The home screen sets one instance as background of each toolbar once, then calls
 * [updateColor] when the selected tab changes the theme colour; the drawable recolours itself
 * in place, so the views keep the same background object and only redraw.
 */
class ThemeGradientDrawable(startColor: Int, endColor: Int) :
    GradientDrawable(Orientation.TOP_BOTTOM, intArrayOf(startColor, endColor)) {

    /** Recolours the whole gradient with the new theme [color]. */
    fun updateColor(color: Int) {
        colors = intArrayOf(color, color)
    }
}
