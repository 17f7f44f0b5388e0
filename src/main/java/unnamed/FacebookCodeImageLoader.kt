/*
 * Declares two ways to load an image: a blocking bitmap fetch that may throw on interruption or
 * failed execution, and a direct load into an ImageView.
 */
package unnamed

import android.graphics.Bitmap
import android.widget.ImageView
import android.app.Activity
import java.util.concurrent.ExecutionException

interface FacebookCodeImageLoader {
    @Throws(InterruptedException::class, ExecutionException::class)
    fun fetchBitmap(context: Activity, url: String): Bitmap?
    fun loadImageInto(url: String, imageView: ImageView)
}
