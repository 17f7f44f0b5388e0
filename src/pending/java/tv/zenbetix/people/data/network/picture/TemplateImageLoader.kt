package tv.zenbetix.people.data.network.picture

import android.content.Context
import android.net.Uri
import android.text.TextUtils
import com.dev.voici.R
import java.io.InputStream
import unnamed.DeviceUtils
import unnamed.ImageUrlBuilder
import unnamed.ScreenInfo
import unnamed.bn
import unnamed.cf1
import unnamed.nc2
import unnamed.oc2
import unnamed.pc2
import unnamed.sd2

class TemplateImageLoader(
    private val imageTools: ImageUrlBuilder,
    urlLoader: oc2<cf1, InputStream>,
    modelCache: nc2<ScreenInfo, cf1>
) : bn<ScreenInfo>(urlLoader, modelCache) {

    override fun a(model: ScreenInfo): Boolean = true

    /**
     * Returns null only for a null model. A null or empty template falls back to the model's plain
     * image URL.
     */
    override fun c(model: ScreenInfo?, width: Int, height: Int): String? {
        val templateUrl = model?.templateUrl()
        if (templateUrl != null) {
            if (!TextUtils.isEmpty(templateUrl)) {
                val originalUrl = model!!.imageUrl()
                val screenHeight = model.height

                val newWidth = Math.min(height, screenHeight)
                // Height is always left to the image service as "auto", so only the width is
                // constrained.
                val newHeight:String = "auto"
                val urlPath = imageTools.urlPath
                var url: String? = null

                // If the original URL is empty, null is returned even though a template exists.
                if (!TextUtils.isEmpty(originalUrl) && !TextUtils.isEmpty(templateUrl)) {
                    val uri = Uri.parse(originalUrl)
                    val title = uri.lastPathSegment

                    // With template
                    // ".../{transformation}/{width}/{height}/{parameters}/{title}.{format}",
                    // height 400 and screen height 1080, this gives
                    // ".../scale/400/auto/<urlPath>/<title>".
                    url = templateUrl
                        .replace("{transformation}", "scale")
                        .replace("{width}", "$newWidth")
                        .replace("{height}", newHeight)
                        .replace("{parameters}", urlPath)

                    // "{title}.{format}" is replaced only as one token, by the whole last path
                    // segment. With no segment, the placeholder stays in the URL.
                    if (!TextUtils.isEmpty(title)) {
                        url = url.replace("{title}.{format}", title)
                    }
                }

                return url
            } else {
                return model!!.imageUrl()
            }
        } else if (model != null) {
            return model.imageUrl()
        }
        return null
    }

    class Factory(context: Context) : pc2<ScreenInfo, InputStream> {

        /**
         * One 50-entry cache is shared by every loader this factory creates.
         */
        private val modelCache = nc2<ScreenInfo, cf1>(50)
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

            // The category is fixed when the factory is built. Later orientation changes do not
            // update it. Phone landscape gives 1, tablet portrait gives 3, and everything else
            // gives 2.
            this.imageTools = ImageUrlBuilder(screenSize, false)
        }

        override fun c(factories: sd2): oc2<ScreenInfo, InputStream> {
            return TemplateImageLoader(imageTools, factories.c(cf1::class.java,
                    InputStream::class.java), modelCache)
        }

        override fun a() {
            modelCache.a.e(0)
        }
    }
}
