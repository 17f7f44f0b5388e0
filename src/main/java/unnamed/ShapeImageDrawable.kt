/*
 * Draws a filled background shape (a circle, a rounded rectangle or a full-canvas colour) with an
 * image resource drawn on top, scaled and centred inside the drawable's bounds. The constructor
 * loads and optionally tints the image, keeps it as a bitmap or vector drawable, and records its
 * aspect ratio and loaded bounds. Each onBoundsChange then derives the image rectangle and the
 * shape geometry, and draw paints the shape before the image. Subclasses can supply other content
 * through getContentDrawable, computeAspectRatio and setContentBounds.
 */
package unnamed

import android.content.Context
import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat

open class ShapeImageDrawable(
    context: Context,
    color: Int,
    image: Int,
    private val circle: Boolean,
    private val scale: Float,
    private val cornerRadius: Float,
    tint: Int?
) : Drawable() {
    private var radius: Float = 0.toFloat()
    private var centerX: Float = 0.toFloat()
    private var centerY: Float = 0.toFloat()
    private val paint: Paint = Paint()
    private val bounds: Rect = Rect()
    private val roundRect: RectF = RectF()

    /**
     * color is a colour resource id resolved once here; image is a drawable resource id loaded in
     * init.
     */
    private val fillColor = ContextCompat.getColor(context, color)
    private val bitmap: BitmapDrawable?
    private val vectorDrawable: VectorDrawableCompat?
    private val constantState: Drawable.ConstantState?
    private var aspectRatio = 1.0f
    /**
     * Copy of the image's bounds as loaded, or null when the resource gave no drawable;
     * onBoundsChange compares its size with the scaled rectangle.
     */
    private val sizeConstraint: Rect?

    init {
        paint.isAntiAlias = true
        paint.style = Paint.Style.FILL
        paint.color = fillColor

        var mask = AppCompatResources.getDrawable(context, image)

        if (tint != null && mask != null) {
            DrawableCompat.setTint(mask, tint)
        }

        when (mask) {
            is BitmapDrawable -> {
                this.bitmap = mask
                vectorDrawable = null
                // Width over height, for example 200x100 gives 2.0; multiplying by 1.0f forces
                // float division.
                aspectRatio =
                    mask.bitmap.width / (mask.bitmap.height * 1.0f)
            }
            is VectorDrawableCompat -> {
                this.vectorDrawable = mask
                bitmap = null
                aspectRatio =
                    mask.intrinsicWidth / (mask.intrinsicHeight * 1.0f)
            }
            else -> {
                bitmap = null
                vectorDrawable = null
                // Drawables that are neither bitmap nor vector, and a null result, leave the ratio
                // to computeAspectRatio.
                aspectRatio = computeAspectRatio(mask)
            }
        }

        // Seeds bounds and roundRect with the image's own bounds until the first onBoundsChange
        // replaces them.
        sizeConstraint = mask?.copyBounds()?.also {
            bounds.set(it)
            roundRect.set(it)
        }

        // Falls back to the constant state of a plain fill-colour drawable when there is no bitmap
        // or vector content.
        constantState = getContentDrawable()?.constantState ?: ColorDrawable(fillColor).constantState
    }

    open fun getContentDrawable(): Drawable? {
        return bitmap ?: vectorDrawable
    }

    open fun computeAspectRatio(drawable: Drawable?): Float {
        throw NullPointerException()
    }

    open fun setContentBounds(rect: Rect) {
        bitmap?.bounds = rect
        vectorDrawable?.bounds = rect
    }

    override fun draw(canvas: Canvas) {
        when {
            // Circle centre and radius are set only in onBoundsChange, so they stay zero until
            // bounds are first assigned.
            circle -> canvas.drawCircle(centerX, centerY, radius, paint)
            cornerRadius > 0 -> canvas.drawRoundRect(roundRect, cornerRadius, cornerRadius, paint)
            else -> canvas.drawColor(fillColor)
        }

        vectorDrawable?.draw(canvas)
        bitmap?.draw(canvas)
    }

    final override fun getConstantState(): ConstantState? = constantState

    final override fun getOpacity() = PixelFormat.TRANSLUCENT

    final override fun onBoundsChange(bounds: Rect) {
        super.onBoundsChange(bounds)

        this.bounds.set(bounds)

        if (!this.bounds.isEmpty) {
            // Scales each edge coordinate rather than the size: with scale 0.5 and bounds
            // 0,0,200,100 the rectangle becomes 0,0,100,50 before centring.
            val childContent = Rect(
                (this.bounds.left * scale).toInt(),
                (this.bounds.top * scale).toInt(),
                (this.bounds.right * scale).toInt(),
                (this.bounds.bottom * scale).toInt()
            )

            sizeConstraint?.apply {
                val aspectRatio = aspectRatio

                // Example with ratio 2.0, image bounds 300x300 and rectangle 0,0,100,50: since 300
                // > 100 the bottom becomes 100, and since 100 is not above 300 the right edge
                // stays 100.
                if (width() > childContent.width()) {
                    childContent.bottom = (childContent.bottom * aspectRatio).toInt()
                }

                if (childContent.height() > height()) {
                    childContent.right = (childContent.height() * aspectRatio).toInt()
                }
            }

            // Centres against the bounds' size: bounds 200x100 and a 100x50 rectangle move it to
            // left 50, top 25.
            childContent.offsetTo(
                (this.bounds.width() - childContent.width()) / 2,
                (this.bounds.height() - childContent.height()) / 2
            )

            setContentBounds(childContent)
        }

        when {
            circle -> {
                // Half the shorter side, so the circle fits inside non-square bounds.
                radius = Math.min(this.bounds.width(), this.bounds.height()) / 2.0f
                centerX = this.bounds.exactCenterX()
                centerY = this.bounds.exactCenterY()
            }
        }

        if (cornerRadius > 0) {
            roundRect.set(this.bounds)
        }

        invalidateSelf()
    }

    /**
     * Alpha and colour filter reach only the paint used for the circle and rounded rectangle; the
     * drawColor fill and the image ignore them.
     */
    final override fun setAlpha(alpha: Int) {
        paint.alpha = alpha
    }

    final override fun setColorFilter(colorFilter: ColorFilter?) {
        paint.colorFilter = colorFilter
    }
}
