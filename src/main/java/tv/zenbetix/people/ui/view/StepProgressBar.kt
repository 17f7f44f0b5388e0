/*
 * Draws a ProgressBar split into itemCount equal segments that fill one after another, each from
 * left to right. computeLayout works out how many progress units one segment holds and the
 * rectangle of one segment, narrowed by the inset. It reruns when max, itemCount or the view size
 * changes. onDraw shifts the canvas from segment to segment and draws each one empty, full or
 * partly filled. In indeterminate mode, or with one item or fewer, the standard ProgressBar
 * drawing is used instead.
 */
package tv.zenbetix.people.ui.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.util.TypedValue
import android.widget.ProgressBar
import androidx.core.content.ContextCompat
import com.dev.voici.R
import unnamed.ColorBlender

/**
 * Horizontal indicator for step progress bars.
 *
 *
 * Regular progress bars stay on the left during loading progress with growing to the right.
 * Step progress bars are split on `n` segments and each of them grows from left to right.
 */
class StepProgressBar(context: Context?, attrs: AttributeSet?) : ProgressBar(context, attrs) {
  private val progressRect = RectF()
  private val trackRect = RectF()
  private val progressPaint: Paint = Paint().apply {
    isAntiAlias = true
    val value = TypedValue()
    // The fill color comes from the theme's colorAccent attribute.
    this@StepProgressBar.context?.theme?.resolveAttribute(R.attr.colorAccent, value, true)
    color = ContextCompat.getColor(this@StepProgressBar.context, value.resourceId)
  }
  private val trackPaint: Paint = Paint().apply {
    isAntiAlias = true
    color = ColorBlender.withAlpha(progressPaint.color, 0x60)
  }
  private val backgroundPaint: Paint = Paint().apply {
    isAntiAlias = true
  }
  private val clipRect = RectF()
  private var cornerRadius = 0f
  private var inset = 0f
  private var stepSize = 0
  /**
   * A new count recomputes the layout from the content width, which excludes padding, and then
   * redraws. Assigning the same count does nothing.
   */
  var itemCount = 0
    set(value) {
      if (field != value) {
        field = value
        computeLayout(width - paddingLeft - paddingRight, height, value, max)
        invalidate()
      }
    }

  fun computeLayout(width: Int, height: Int, segments: Int, max: Int) {
    if (segments > 0 && max != 0) {
      // This is integer division: max 100 over 3 segments gives stepSize 33, so segments end at
      // 33, 66 and 99. With no segments or a zero max, the earlier layout stays as it was.
      stepSize = max / segments
      // setMax() runs from the ProgressBar constructor, before the rects exist.
      @Suppress("SENSELESS_COMPARISON")
      if (progressRect != null) {
        // For example, a width of 300 over 3 segments gives a 100 px rectangle, and with inset 4
        // the track spans 4 to 96. This leaves a gap between neighbouring segments.
        val segmentWidth = width / segments.toFloat()
        progressRect[0f, 0f, segmentWidth] = height.toFloat()
        trackRect[progressRect.left + inset, progressRect.top, progressRect.right - inset] = progressRect.bottom
      }
    }
  }

  public override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
    super.onSizeChanged(w, h, oldw, oldh)
    if (w != oldw || h != oldh) {
      computeLayout(w - paddingLeft - paddingRight, h, itemCount, max)
    }
  }

  fun drawStep(progress: Int, canvas: Canvas, foreground: Paint, background: Paint) {
    val stepWidth = trackRect.width()
    // This is the fill position inside the current segment. With stepSize 33 and progress 40, the
    // cursor sits 7/33 of the way across the track.
    val cursor = stepWidth * (progress % stepSize) / stepSize
    if (cursor > 0) {

      // Draw background with gap.
      val save = canvas.save()
      try {
        // The background is clipped to start cornerRadius before the cursor, so its straight cut
        // edge is hidden under the rounded end of the filled part drawn next.
        clipRect[trackRect.left + cursor - cornerRadius, trackRect.top, trackRect.right] = trackRect.bottom

        // Exclude progress from background with gap.
        val clipSave = canvas.save()
        canvas.clipRect(clipRect)
        try {
          canvas.drawRoundRect(this.trackRect, cornerRadius, cornerRadius, background)
        } finally {
          canvas.restoreToCount(clipSave)
        }
      } finally {
        canvas.restoreToCount(save)
      }

      // Mark progress track.
      clipRect[trackRect.left, trackRect.top, trackRect.left + cursor] = trackRect.bottom
      // The filled part is drawn after the background, outside the clip, as its own rounded
      // rectangle.
      canvas.drawRoundRect(clipRect, cornerRadius, cornerRadius, foreground)
    } else {
      // A cursor of 0 means the segment has just begun, so the whole track is drawn as background.
      canvas.drawRoundRect(this.trackRect, cornerRadius, cornerRadius, background)
    }
  }

  public override fun onDraw(canvas: Canvas?) {
    if (isIndeterminate || itemCount <= 1) {
      super.onDraw(canvas)
      return
    }
    if (canvas == null) {
      return
    }
    val save = canvas.save()
    try {
      val segmentWidth = progressRect?.width() ?: 0f
      for (i in 0 until itemCount) {
        if (i > 0) {
          // Move to the next segment.
          canvas.translate(segmentWidth, 0f)
        }
        // The bounds are inclusive on both sides. With stepSize 33 and progress 33, segment 0 is
        // drawn full and segment 1 is drawn as plain track.
        val segmentMin = i * stepSize
        val segmentMax = (i + 1) * stepSize
        if (progress <= segmentMin) {
          // Plain track.
          canvas.drawRoundRect(this.trackRect, cornerRadius, cornerRadius, this.backgroundPaint)
          continue
        }
        if (progress >= segmentMax) {
          // Progress track.
          canvas.drawRoundRect(this.trackRect, cornerRadius, cornerRadius, this.progressPaint)
          continue
        }
        drawStep(progress, canvas, this.progressPaint, this.backgroundPaint)
      }
    } finally {
      // Restoring to the first save undoes every translate made in the loop.
      canvas.restoreToCount(save)
    }
  }

  override fun setMax(max: Int) {
    super.setMax(max)
    // Before layout, width and height are 0, so the rectangles stay empty until onSizeChanged
    // recomputes them.
    computeLayout(width - paddingLeft - paddingRight, height, itemCount, max)
  }

  init {
    // Obtain custom XML attributes.
    val array = this.context.obtainStyledAttributes(attrs, R.styleable.StepProgressBar, 0, 0)
    // Index 2 holds the background color, index 1 the corner radius and index 0 the gap.
    backgroundPaint.color = array.getColor(2, ContextCompat.getColor(this.context, R.color.step_progress_default_background_color))
    cornerRadius = array.getDimensionPixelSize(1, 0).toFloat()
    // Each side keeps half of the gap, so two neighbouring tracks are separated by the full gap.
    inset = array.getDimensionPixelSize(0, 0).toFloat() / 2.0f
    array.recycle()
  }
}
