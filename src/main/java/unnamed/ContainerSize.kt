package unnamed

import android.content.Context
import android.view.View

/**
 * The size in dp ([width, height]) that an ad has in [container]: the container's laid-out or
 * measured size, or the screen's when the container is missing or not measured yet. Adaptive
 * banner sizes are computed from its width.
 */
fun containerSize(context: Context, container: View?): IntArray {
    val metrics = context.resources.displayMetrics
    val width = container?.width?.takeIf { it > 0 } ?: container?.measuredWidth?.takeIf { it > 0 } ?: metrics.widthPixels
    val height = container?.height?.takeIf { it > 0 } ?: container?.measuredHeight?.takeIf { it > 0 } ?: metrics.heightPixels
    return intArrayOf((width / metrics.density).toInt(), (height / metrics.density).toInt())
}
