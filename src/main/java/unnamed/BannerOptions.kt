/*
 * Holds a banner's context and size, fixes scale at 0.5 with no background colour, and turns them
 * into a VectorBadgeDrawable.
 */
package unnamed

import android.content.Context

class BannerOptions(val context: Context, val width: Int, val height: Int) {
    val scale: Float = 0.5f
    val backgroundColor: Int? = null

    companion object {
        @JvmStatic
        fun toOptions(options: BannerOptions): VectorBadgeDrawable = VectorBadgeDrawable(options.context, options.width, options.height, false, options.scale, 0.0f, options.backgroundColor)
    }
}
