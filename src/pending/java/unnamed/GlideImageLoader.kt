package unnamed

import android.content.Context
import android.graphics.Bitmap
import android.widget.ImageView
import com.dev.voici.R
import com.torvito.android.ui.social.FacebookCodeTvActivity
import java.util.concurrent.ExecutionException

class GlideImageLoader(val context: Context) : FacebookCodeImageLoader {

    override fun loadImageInto(url: String, into: ImageView) {
        // Center-cropped, with a placeholder drawable shown until the image loads.
        com.bumptech.glide.a.g(into).load(url).centerCrop()
            .placeholder(
                VectorBadgeDrawable(context, R.color.place_holder_background, R.drawable.ic_placeholder,
                    true, 0.5f, 0f, null)).into(into)
    }

    /**
     * Blocks the calling thread until the load finishes; a failed load surfaces as
     * ExecutionException.
     */
    @Throws(InterruptedException::class, ExecutionException::class)
    override fun fetchBitmap(context: FacebookCodeTvActivity, url: String): Bitmap {
        val request = com.bumptech.glide.a.c(context).get(context).asBitmap().load(url)
        // the future target also listens to the request and blocks until it completes
        val target = FutureRequestTarget<Bitmap>()
        // The target is passed twice, as both the destination and the request listener.
        request.submitInto(target, target, request, ImageExecutors.DIRECT)
        return target.get()
    }
}
