/*
 * A Glide transformation that blurs a bitmap after scaling it by 1/sampling. Glide compares
 * transformations with equals and hashCode for its memory cache and calls updateDiskCacheKey for
 * its disk cache. All three must therefore cover radius and sampling, or cached results from
 * different settings would be mixed up.
 */
package unnamed

import android.graphics.Bitmap
import com.bumptech.glide.load.Key
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import java.security.MessageDigest

/**
 * A [BitmapTransformation] that blur [Bitmap]
 *
 * @see Blur
 */
class BlurTransformation(
    private val radius: Int = 25,
    private val sampling: Int = 1
) : BitmapTransformation() {
    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        "com.telsanex.ui.tools.glide.BlurTransformation.$VERSION$radius$sampling".toByteArray(Key.CHARSET).let {
            messageDigest.update(it)
        }
    }

    /**
     * For example, sampling 4 blurs at scale 0.25. When Blur.blur returns null, the input bitmap
     * is returned unchanged.
     */
    override fun transform(pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap =
        Blur.blur(toTransform, 1F / sampling, radius) ?: toTransform

    override fun equals(other: Any?): Boolean =
        other is BlurTransformation &&
                other.radius == radius &&
                other.sampling == sampling

    /**
     * Uses the same two fields as equals, so equal instances always hash alike.
     */
    override fun hashCode(): Int = radius * 1000 + 2088382258 + sampling * 10

    override fun toString(): String =
        "BlurTransformation(radius = $radius, sampling = $sampling)"

    companion object {
        // Improving this transformation should increment its version
        private const val VERSION = 1
    }
}
