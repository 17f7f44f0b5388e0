package unnamed

import androidx.core.graphics.ColorUtils

/** Colour mixing on AndroidX's ColorUtils, in the argument order the screens call it. */
object ColorBlender {

    /**
     * The colour [ratio] of the way from [fromColor] to [toColor]: 0 gives [fromColor], 1 gives
     * [toColor] (0.8 from black to a colour gives that colour darkened by a fifth).
     */
    @JvmStatic
    fun blend(ratio: Float, fromColor: Int, toColor: Int): Int = ColorUtils.blendARGB(fromColor, toColor, ratio)

    /** [color] with its alpha replaced by [alpha] (0 transparent, 255 opaque). */
    @JvmStatic
    fun withAlpha(color: Int, alpha: Int): Int = ColorUtils.setAlphaComponent(color, alpha)
}
