/*
 * Turns a ResizableModel into the URL Glide downloads. It goes through the model's URL template
 * only when the requested size is smaller than the image in at least one dimension. The factory
 * fixes HIGH quality and shares one 50-entry model cache among all the loaders it builds.
 */
package tv.zenbetix.people.data.network.picture

import android.content.Context
import android.text.TextUtils
import com.bumptech.glide.load.Options
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.load.model.ModelCache
import com.bumptech.glide.load.model.ModelLoader
import com.bumptech.glide.load.model.ModelLoaderFactory
import com.bumptech.glide.load.model.MultiModelLoaderFactory
import com.bumptech.glide.load.model.stream.BaseGlideUrlLoader
import java.io.InputStream
import kotlin.math.min
import unnamed.ImageQuality
import unnamed.ImageUrlBuilder
import unnamed.ResizableModel

/**
 * The Glide model loader  of a [ResizableModel].
 * Modify the url to fit the desired dimensions of a [ResizableModel].
 */
class ResizingImageLoader(
    private val imageTools: ImageUrlBuilder,
    urlLoader: ModelLoader<GlideUrl, InputStream>,
    modelCache: ModelCache<ResizableModel, GlideUrl>
) : BaseGlideUrlLoader<ResizableModel>(
    urlLoader, modelCache
) {

    override fun handles(model: ResizableModel): Boolean = true

    override fun getUrl(model: ResizableModel?, width: Int, height: Int, options: Options?): String? {
        val templateUrl = model?.imageUrlTemplate

        if (templateUrl != null) {
            if (!TextUtils.isEmpty(templateUrl)) {
                val originalUrl = model!!.imageUrl
                val imageWidth = model.width
                val imageHeight = model.height

                val newWidth = min(width, imageWidth)
                val newHeight = min(height, imageHeight)

                // A 1000x1000 request for an 800x600 image caps to 800x600, which matches the
                // image, so the unchanged URL is returned. A 400x1000 request gives 400x600 and a
                // template URL.
                if ((newWidth != imageWidth) || (newHeight != imageHeight)){
                    val urlPath = imageTools.urlPath
                    return ImageUrlBuilder.ImageUrlTemplate.buildUrl(height = newHeight,
                            width = newWidth,
                            extraParams = urlPath,
                            rawSrc = originalUrl,
                            templateSrc = templateUrl)
                }else{
                    return originalUrl
                }
            } else {
                // An empty template, like a missing one, falls back to the model's plain URL; a
                // null model returns null.
                return model!!.imageUrl
            }
        } else if (model != null) {
            return model.imageUrl
        }

        return null
    }

    class Factory(context: Context) : ModelLoaderFactory<ResizableModel, InputStream> {

        private val modelCache = ModelCache<ResizableModel, GlideUrl>(50)
        /**
         * Unlike the other picture factories, this one fixes the quality instead of picking it
         * from device type and orientation.
         */
        private val imageTools = ImageUrlBuilder(ImageQuality.HIGH, false)

        override fun build(factories: MultiModelLoaderFactory): ModelLoader<ResizableModel, InputStream> {
            return ResizingImageLoader(imageTools,
                factories.build(
                    GlideUrl::class.java,
                    InputStream::class.java
                ), modelCache
            )
        }

        /**
         * Clearing drops every cached URL, so later loads compute their URLs again through getUrl.
         */
        override fun teardown() {
            modelCache.clear()
        }
    }
}
