package unnamed

import android.content.Context
import androidx.annotation.DimenRes

/**
 * A spacing of the lists read once from a dimension resource, in whole pixels for the current
 * screen density.
 */
class SpacingValue(context: Context, @DimenRes dimenRes: Int) {
    val pixels: Int = context.resources.getDimensionPixelSize(dimenRes)
}
