package unnamed

import android.graphics.Color
import android.text.TextPaint
import android.text.style.ClickableSpan

/**
 * A clickable span whose background is highlighted while [highlighted] is set.
 */
abstract class HighlightableSpan : ClickableSpan() {
    var highlighted = false

    override fun updateDrawState(ds: TextPaint) {
        super.updateDrawState(ds)
        if (highlighted) {
            // Link colour at alpha 128, about half opacity.
            ds.bgColor = ColorBlender.withAlpha(ds.linkColor, 128)
        } else {
            // Cleared explicitly so an unhighlighted redraw drops any earlier background.
            ds.bgColor = Color.TRANSPARENT
        }
    }
}
