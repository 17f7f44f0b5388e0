/*
 * A text view styled in onAttachedToWindow with a gray background, white 12sp text and 12dp
 * padding, all reapplied on every attach.
 */
package unnamed

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.util.TypedValue
import androidx.appcompat.widget.AppCompatTextView

class PlaceholderView(context: Context) : AppCompatTextView(context, null, 0) {
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        background = ColorDrawable(Color.GRAY)
        setTextColor(Color.WHITE)
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
        // 12dp becomes pixels through the display density and is truncated; at density 2.75 that
        // is 33 px.
        val pxValue = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                12f,
                context.resources.displayMetrics).toInt()
        setPadding(pxValue, pxValue, pxValue, pxValue)
    }
}
