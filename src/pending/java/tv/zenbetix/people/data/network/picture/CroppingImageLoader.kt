package tv.zenbetix.people.data.network.picture

import android.content.Context
import android.text.TextUtils
import com.dev.voici.R
import java.io.InputStream
import kotlin.math.min
import unnamed.CroppableModel
import unnamed.DeviceUtils
import unnamed.ImageUrlBuilder
import unnamed.bn
import unnamed.cf1
import unnamed.nc2
import unnamed.oc2
import unnamed.pc2
import unnamed.sd2

class CroppingImageLoader(
    private val imageTools: ImageUrlBuilder,
    urlLoader: oc2<cf1, InputStream>,
    modelCache: nc2<CroppableModel, cf1>
) : bn<CroppableModel>(urlLoader, modelCache) {

    /**
     * Every CroppableModel is handled by this loader.
     */
    override fun a(model: CroppableModel): Boolean = true

    override fun c(model: CroppableModel?, width: Int, height: Int): String? {
        val templateUrl = model?.templateUrl()

        if (templateUrl != null) {
            if (!TextUtils.isEmpty(templateUrl)) {
                val originalUrl = model!!.imageUrl()
                val imageWidth = model.width
                val imageHeight = model.height

                // Both dimensions are capped at the source size. A request of 1080x720 on an
                // 800x600 image asks for 800x600.
                val newWidth = min(width, imageWidth)
                val newHeight = min(height, imageHeight)

                val urlPath = imageTools.urlPath
                // Unlike ResizingImageLoader, the URL is always rebuilt, even when the size equals
                // the source.
                return ImageUrlBuilder.ImageUrlTemplate.buildUrl(height = newHeight,
                    width = newWidth,
                    urlPath = urlPath,
                    originalUrl = originalUrl,
                    templateUrl = templateUrl)
            } else {
                return model!!.imageUrl()
            }
        } else if (model != null) {
            return model.imageUrl()
        }

        return null
    }

    class Factory(context: Context) : pc2<CroppableModel, InputStream> {

        /**
         * This cache holds 100 entries, twice the other loaders', and is shared across every
         * loader created here.
         */
        private val modelCache = nc2<CroppableModel, cf1>(100)
        private val imageTools: ImageUrlBuilder

        init {
            val isTablet = context.resources.getBoolean(R.bool.is_tablet)
            val isLandscape = DeviceUtils.isLandscape(context)

            // Image size category chosen from device type and orientation
            val screenSize = when {
                (!isTablet && isLandscape) -> 1
                (isTablet && !isLandscape) -> 3
                else -> 2
            }

            // Same category mapping as TemplateImageLoader, but the builder is created with true
            // as its second argument.
            this.imageTools = ImageUrlBuilder(screenSize, true)
        }

        override fun c(factories: sd2): oc2<CroppableModel, InputStream> {
            return CroppingImageLoader(imageTools,
                    factories.c(cf1::class.java, InputStream::class.java),
                    modelCache)
        }

        override fun a() {
            modelCache.a.e(0)
        }
    }
}
