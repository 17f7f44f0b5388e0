/*
 * Makes a clamped linear gradient for a shape drawable, scaling the fractional start and end
 * points by each new size; startX 0.5 at width 200 gives x 100.
 */
package unnamed

import android.graphics.LinearGradient
import android.graphics.Shader
import android.graphics.drawable.ShapeDrawable

class LinearGradientFactory(
    val startX: Float,
    val startY: Float,
    val endX: Float,
    val endY: Float,
    val colors: IntArray,
) : ShapeDrawable.ShaderFactory() {
    override fun resize(width: Int, height: Int): Shader {
        return LinearGradient(
            width * startX,
            height * startY,
            width * endX,
            height * endY,
            colors,
            null,
            Shader.TileMode.CLAMP,
        )
    }
}
