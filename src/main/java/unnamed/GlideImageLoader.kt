package unnamed

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.dev.voici.R
import java.util.concurrent.ExecutionException

class GlideImageLoader(val context: Context) : FacebookCodeImageLoader {

    override fun loadImageInto(url: String, into: ImageView) {
        // Center-cropped, with a placeholder drawable shown until the image loads.
        Glide.with(into).load(url).centerCrop()
            .placeholder(
                VectorBadgeDrawable(context, R.color.place_holder_background, R.drawable.ic_placeholder,
                    true, 0.5f, 0f, null)).into(into)
    }

    /**
     * Blocks the calling thread until the load finishes; a failed load surfaces as
     * ExecutionException.
     */
    @Throws(InterruptedException::class, ExecutionException::class)
    override fun fetchBitmap(context: Activity, url: String): Bitmap {
        val request = Glide.with(context).asBitmap().load(url)
        // the future target also listens to the request and blocks until it completes: submit()
        // passes it twice, as both the destination and the request listener.
        val target = request.submit()
        return target.get()
    }
}
