/*
 * Badge drawable that remembers a VectorDrawable it meets while measuring the aspect ratio. From
 * then on it uses that vector as its content: it gives it bounds and draws it on top of whatever
 * the parent draws.
 */
package unnamed

import android.annotation.TargetApi
import android.content.Context
import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.graphics.drawable.VectorDrawable

@TargetApi(21)
class VectorBadgeDrawable(
    context: Context,
    fillColor: Int,
    sizeConstraint: Int,
    adjustToContent: Boolean,
    aspectRatio: Float,
    heightScale: Float,
    resId: Int?
) : ShapeImageDrawable(
    context,
    fillColor,
    sizeConstraint,
    adjustToContent,
    aspectRatio,
    heightScale,
    resId
) {

    @JvmField
    var vectorDrawable: VectorDrawable? = null

    override fun getContentDrawable(): Drawable? = vectorDrawable ?: super.getContentDrawable()

    override fun computeAspectRatio(drawable: Drawable?): Float {
        if (drawable is VectorDrawable) {
            vectorDrawable = drawable
            // Caching the vector here is a side effect of measuring. For example, a 24x12 vector
            // gives 2.0.
            return vectorDrawable!!.intrinsicWidth.toFloat() / vectorDrawable!!.intrinsicHeight.toFloat()
        }
        // Any other drawable gives 1 and leaves an earlier cached vector in place.
        return 1f
    }

    override fun setContentBounds(bounds: Rect) {
        super.setContentBounds(bounds)
        // The vector gets the parent's content bounds. Before a vector is measured, only the
        // parent's bounds are updated.
        vectorDrawable?.bounds = bounds
    }

    override fun draw(canvas: Canvas) {
        super.draw(canvas)
        vectorDrawable?.draw(canvas)
    }
}
