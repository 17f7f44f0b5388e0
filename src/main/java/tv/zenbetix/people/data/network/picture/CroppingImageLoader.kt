/*
 * Builds the download URL Glide fetches for a CroppableModel. When the model carries a non-empty
 * URL template, the requested size is capped at the model's own width and height and passed, with
 * the builder's URL path, into that template. Otherwise the plain image URL is used. The nested
 * factory creates one ImageUrlBuilder per factory, choosing its quality from the device, and hands
 * that builder and one shared model cache to every loader it builds.
 */
package tv.zenbetix.people.data.network.picture

import android.content.Context
import android.text.TextUtils
import com.dev.voici.R
import com.bumptech.glide.load.Options
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.load.model.ModelCache
import com.bumptech.glide.load.model.ModelLoader
import com.bumptech.glide.load.model.ModelLoaderFactory
import com.bumptech.glide.load.model.MultiModelLoaderFactory
import com.bumptech.glide.load.model.stream.BaseGlideUrlLoader
import java.io.InputStream
import kotlin.math.min
import unnamed.CroppableModel
import unnamed.DeviceUtils
import unnamed.ImageQuality
import unnamed.ImageUrlBuilder

class CroppingImageLoader(
    private val imageTools: ImageUrlBuilder,
    urlLoader: ModelLoader<GlideUrl, InputStream>,
    modelCache: ModelCache<CroppableModel, GlideUrl>
) : BaseGlideUrlLoader<CroppableModel>(urlLoader, modelCache) {

    /**
     * Accepting every model means Glide always routes CroppableModel loads through this loader.
     */
    override fun handles(model: CroppableModel): Boolean = true

    /**
     * Glide's base class calls this when its model cache holds no URL for this model and size; a
     * null model yields null.
     */
    override fun getUrl(model: CroppableModel?, width: Int, height: Int, options: Options?): String? {
        val templateUrl = model?.imageUrlTemplate

        if (templateUrl != null) {
            if (!TextUtils.isEmpty(templateUrl)) {
                val originalUrl = model!!.imageUrl
                val imageWidth = model.width
                val imageHeight = model.height

                // Capping keeps the URL from asking for more pixels than the source has: a request
                // of 800x600 for a 1200x400 image gives 800x400.
                val newWidth = min(width, imageWidth)
                val newHeight = min(height, imageHeight)

                val urlPath = imageTools.urlPath
                return ImageUrlBuilder.ImageUrlTemplate.buildUrl(height = newHeight,
                    width = newWidth,
                    extraParams = urlPath,
                    rawSrc = originalUrl,
                    templateSrc = templateUrl)
            } else {
                // An empty template, like a missing one, falls back to the model's plain image
                // URL.
                return model!!.imageUrl
            }
        } else if (model != null) {
            return model.imageUrl
        }

        return null
    }

    class Factory(context: Context) : ModelLoaderFactory<CroppableModel, InputStream> {

        /**
         * Holds up to 100 model-to-GlideUrl entries and is shared by all loaders this factory
         * builds, so cached URLs carry over between them until teardown clears the cache.
         */
        private val modelCache = ModelCache<CroppableModel, GlideUrl>(100)
        private val imageTools: ImageUrlBuilder

        init {
            val isTablet = context.resources.getBoolean(R.bool.is_tablet)
            val isLandscape = DeviceUtils.isLandscape(context)

            // Image size category chosen from device type and orientation
            val screenSize = when {
                (!isTablet && isLandscape) -> ImageQuality.LOW
                (isTablet && !isLandscape) -> ImageQuality.HIGH
                else -> ImageQuality.MEDIUM
            }

            // The builder is created once per factory, so its quality reflects the orientation at
            // the time the factory was constructed.
            this.imageTools = ImageUrlBuilder(screenSize, true)
        }

        override fun build(factories: MultiModelLoaderFactory): ModelLoader<CroppableModel, InputStream> {
            return CroppingImageLoader(imageTools,
                    factories.build(GlideUrl::class.java, InputStream::class.java),
                    modelCache)
        }

        override fun teardown() {
            modelCache.clear()
        }
    }
}
