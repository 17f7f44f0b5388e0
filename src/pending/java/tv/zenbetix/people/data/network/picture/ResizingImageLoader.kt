package tv.zenbetix.people.data.network.picture

import android.content.Context
import android.text.TextUtils
import java.io.InputStream
import kotlin.math.min
import unnamed.ImageUrlBuilder
import unnamed.ResizableModel
import unnamed.bn
import unnamed.cf1
import unnamed.nc2
import unnamed.oc2
import unnamed.pc2
import unnamed.sd2

/**
 * The Glide model loader  of a [ResizableModel].
 * Modify the url to fit the desired dimensions of a [ResizableModel].
 */
class ResizingImageLoader(
    private val imageTools: ImageUrlBuilder,
    urlLoader: oc2<cf1, InputStream>,
    modelCache: nc2<ResizableModel, cf1>
) : bn<ResizableModel>(
    urlLoader, modelCache
) {

    /**
     * Every ResizableModel is handled by this loader.
     */
    override fun a(model: ResizableModel): Boolean = true

    /**
     * A null model yields null. A null or empty template yields the model's image URL unchanged.
     */
    override fun c(model: ResizableModel?, width: Int, height: Int): String? {
        val templateUrl = model?.templateUrl()

        if (templateUrl != null) {
            if (!TextUtils.isEmpty(templateUrl)) {
                val originalUrl = model!!.imageUrl()
                val imageWidth = model.width
                val imageHeight = model.height

                val newWidth = min(width, imageWidth)
                val newHeight = min(width, imageHeight)

                // The URL is rebuilt only when the request is smaller than the image. For example,
                // a width of 1000 on an 800x600 image keeps both dimensions equal, so the original
                // URL is returned and never upscaled.
                if ((newWidth != imageWidth) || (newHeight != imageHeight)){
                    val urlPath = imageTools.urlPath
                    return ImageUrlBuilder.ImageUrlTemplate.buildUrl(height = newHeight,
                            width = newWidth,
                            urlPath = urlPath,
                            originalUrl = originalUrl,
                            templateUrl = templateUrl)
                }else{
                    return originalUrl
                }
            } else {
                return model!!.imageUrl()
            }
        } else if (model != null) {
            return model.imageUrl()
        }

        return null
    }

    class Factory(context: Context) : pc2<ResizableModel, InputStream> {

        private val modelCache = nc2<ResizableModel, cf1>(50)
        /**
         * The category is always 3 whatever the device. The context is not used.
         */
        private val imageTools = ImageUrlBuilder(3, false)

        override fun c(factories: sd2): oc2<ResizableModel, InputStream> {
            return ResizingImageLoader(imageTools,
                factories.c(
                    cf1::class.java,
                    InputStream::class.java
                ), modelCache
            )
        }

        override fun a() {
            modelCache.a.e(0)
        }
    }
}
