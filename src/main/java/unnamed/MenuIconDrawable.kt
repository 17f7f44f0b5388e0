package unnamed

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.drawable.Drawable

/**
 * The navigation icon of the account activity: a close cross on its first screens, a back arrow
 * on the screens below them; it turns from one to the other when the screen changes.
 */
class MenuIconDrawable(context: Context, color: Int) : Drawable() {

    /** The two shapes of the icon. */
    enum class IconState { X, ARROW }

    private val density = context.resources.displayMetrics.density
    private val size = (24 * density).toInt()
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        this.color = color
        style = Paint.Style.STROKE
        strokeWidth = 2 * density
        strokeCap = Paint.Cap.ROUND
    }

    /** 0 draws the cross, 1 the arrow; values between are the turn from one to the other. */
    private var progress = 0f
    private var animator: ValueAnimator? = null

    var currentIconState: IconState = IconState.X
        private set

    /** Shows [state] at once. */
    fun setIconState(state: IconState) {
        animator?.cancel()
        currentIconState = state
        progress = if (state == IconState.ARROW) 1f else 0f
        invalidateSelf()
    }

    /** Turns the icon to [state]. */
    fun animateIconState(state: IconState) {
        animator?.cancel()
        currentIconState = state
        animator = ValueAnimator.ofFloat(progress, if (state == IconState.ARROW) 1f else 0f).apply {
            duration = 250
            addUpdateListener {
                progress = it.animatedValue as Float
                invalidateSelf()
            }
            start()
        }
    }

    override fun draw(canvas: Canvas) {
        val bounds = bounds
        val cx = bounds.exactCenterX()
        val cy = bounds.exactCenterY()
        val half = 8 * density
        // The cross's two strokes fold into the arrow's head; the arrow's shaft grows in.
        val headX = cx - half
        fun lerp(from: Float, to: Float) = from + (to - from) * progress
        canvas.drawLine(lerp(cx - half, headX), lerp(cy - half, cy), lerp(cx + half, headX + half), lerp(cy + half, cy - half), paint)
        canvas.drawLine(lerp(cx - half, headX), lerp(cy + half, cy), lerp(cx + half, headX + half), lerp(cy - half, cy + half), paint)
        if (progress > 0f) {
            val alpha = paint.alpha
            paint.alpha = (alpha * progress).toInt()
            canvas.drawLine(headX, cy, cx + half, cy, paint)
            paint.alpha = alpha
        }
    }

    override fun getIntrinsicWidth(): Int = size

    override fun getIntrinsicHeight(): Int = size

    override fun setAlpha(alpha: Int) {
        paint.alpha = alpha
        invalidateSelf()
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        paint.colorFilter = colorFilter
        invalidateSelf()
    }

    @Deprecated("Deprecated in Java")
    override fun getOpacity(): Int = PixelFormat.TRANSLUCENT
}
