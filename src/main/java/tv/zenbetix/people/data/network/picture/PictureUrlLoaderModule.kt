package tv.zenbetix.people.data.network.picture

import android.content.Context
import android.graphics.drawable.Drawable
import com.bumptech.glide.Glide
import com.bumptech.glide.GlideBuilder
import com.bumptech.glide.Registry
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.module.AppGlideModule
import com.bumptech.glide.module.GlideModule
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory
import com.dev.voici.R
import java.io.InputStream
import unnamed.CroppableModel
import unnamed.DeviceUtils
import unnamed.PictureInfo
import unnamed.ResizableModel
import unnamed.VectorBadgeDrawable

/**
 * Glide module that installs the default placeholder request options and registers one URL loader
 * per picture model type.
 *
 * It is also a [GlideModule] so that Glide finds it through its manifest meta-data: no annotation
 * processor generates Glide's registration of an [AppGlideModule] in this build.
 */
class PictureUrlLoaderModule : AppGlideModule(), GlideModule {
    override fun applyOptions(context: Context, builder: GlideBuilder) {
        // Default request options built around the placeholder drawable
        val requestOptions = RequestOptions.placeholderOf(
            VectorBadgeDrawable(
                context,
                R.color.place_holder_background,
                R.drawable.ic_placeholder,
                false,
                0.5f,
                0.0f,
                null
            )
        )
            .centerCrop()
            .autoClone()
        builder.setDefaultRequestOptions(requestOptions)

        // The transition is registered for Drawable only when the device is not in landscape; in
        // landscape the builder keeps its defaults.
        if (!DeviceUtils.isLandscape(context)) {
            val transitionOptions = DrawableTransitionOptions()
            transitionOptions.transition(DrawableCrossFadeFactory.Builder(300).setCrossFadeEnabled(true).build())
            builder.setDefaultTransitionOptions(Drawable::class.java, transitionOptions)
        }
    }

    override fun registerComponents(context: Context, glide: Glide, registry: Registry) {
        // Each model type gets its own factory, so the URL each model produces depends on that
        // loader's sizing rules.
        registry.append(CroppableModel::class.java,
                InputStream::class.java,
                CroppingImageLoader.Factory(context))
        registry.append(PictureInfo::class.java,
                InputStream::class.java,
                TemplateImageLoader.Factory(context))
        registry.append(ResizableModel::class.java,
                InputStream::class.java,
                ResizingImageLoader.Factory(context))
    }
}
