/*
 * Builds the URL Glide downloads for a PictureInfo by filling the placeholders of its URL
 * template. They receive a scale transformation, a width, an automatic height, the builder's URL
 * path and the file name taken from the model's label. A model without a non-empty template loads
 * its label as is. The factory picks the builder's quality from device type and orientation once,
 * then shares that builder and a 50-entry model cache with every loader it builds.
 */
package tv.zenbetix.people.data.network.picture

import android.content.Context
import android.net.Uri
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
import unnamed.DeviceUtils
import unnamed.ImageQuality
import unnamed.ImageUrlBuilder
import unnamed.PictureInfo

class TemplateImageLoader(
    private val imageTools: ImageUrlBuilder,
    urlLoader: ModelLoader<GlideUrl, InputStream>,
    modelCache: ModelCache<PictureInfo, GlideUrl>
) : BaseGlideUrlLoader<PictureInfo>(urlLoader, modelCache) {

    override fun handles(model: PictureInfo): Boolean = true

    override fun getUrl(model: PictureInfo?, width: Int, height: Int, options: Options?): String? {
        val templateUrl = model?.urlTemplate
        if (templateUrl != null) {
            if (!TextUtils.isEmpty(templateUrl)) {
                val originalUrl = model!!.label
                val screenHeight = model.height

                val newWidth = Math.min(height, screenHeight)
                val newHeight:String = "auto"
                val urlPath = imageTools.urlPath
                var url: String? = null

                // An empty label leaves url null, so getUrl returns null even though a template
                // exists.
                if (!TextUtils.isEmpty(originalUrl) && !TextUtils.isEmpty(templateUrl)) {
                    val uri = Uri.parse(originalUrl)
                    // For a label ending in .../photo.jpg, the last path segment is photo.jpg,
                    // which replaces the whole {title}.{format} pair.
                    val title = uri.lastPathSegment

                    // With newWidth 480 and URL path P, the template
                    // {transformation}/{width}x{height}/{parameters}/{title}.{format} becomes
                    // scale/480xauto/P/photo.jpg.
                    url = templateUrl
                        .replace("{transformation}", "scale")
                        .replace("{width}", "$newWidth")
                        .replace("{height}", newHeight)
                        .replace("{parameters}", urlPath)

                    // Without a last path segment, the {title}.{format} placeholder stays in the
                    // returned URL.
                    if (!TextUtils.isEmpty(title)) {
                        url = url.replace("{title}.{format}", title)
                    }
                }

                return url
            } else {
                return model!!.label
            }
        } else if (model != null) {
            return model.label
        }
        return null
    }

    class Factory(context: Context) : ModelLoaderFactory<PictureInfo, InputStream> {

        private val modelCache = ModelCache<PictureInfo, GlideUrl>(50)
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
            this.imageTools = ImageUrlBuilder(screenSize, false)
        }

        override fun build(factories: MultiModelLoaderFactory): ModelLoader<PictureInfo, InputStream> {
            return TemplateImageLoader(imageTools, factories.build(GlideUrl::class.java,
                    InputStream::class.java), modelCache)
        }

        override fun teardown() {
            modelCache.clear()
        }
    }
}
