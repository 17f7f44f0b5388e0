package unnamed

import android.content.Context
import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.drawable.Drawable

/**
 * A toolbar icon drawn in one [color] rather than loaded from resources, so the slideshow's dark
 * toolbar gets a white one: [Icon.X], the close cross.
 */
class IconDrawable(context: Context, color: Int) : Drawable() {

    /** The icons this drawable can draw. */
    enum class Icon { X }

    private val size = (24 * context.resources.displayMetrics.density).toInt()
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        this.color = color
        strokeWidth = 2 * context.resources.displayMetrics.density
        strokeCap = Paint.Cap.ROUND
    }
    private var icon = Icon.X

    /** Chooses the icon to draw. */
    fun setIcon(icon: Icon) {
        this.icon = icon
        invalidateSelf()
    }

    override fun draw(canvas: Canvas) {
        val area = bounds
        val inset = area.width() / 4f
        when (icon) {
            Icon.X -> {
                canvas.drawLine(area.left + inset, area.top + inset, area.right - inset, area.bottom - inset, paint)
                canvas.drawLine(area.right - inset, area.top + inset, area.left + inset, area.bottom - inset, paint)
            }
        }
    }

    override fun getIntrinsicWidth(): Int = size

    override fun getIntrinsicHeight(): Int = size

    override fun setAlpha(alpha: Int) {
        paint.alpha = alpha
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        paint.colorFilter = colorFilter
    }

    @Suppress("OVERRIDE_DEPRECATION")
    override fun getOpacity(): Int = PixelFormat.TRANSLUCENT
}
