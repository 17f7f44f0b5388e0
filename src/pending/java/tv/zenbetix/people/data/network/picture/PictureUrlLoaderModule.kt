package tv.zenbetix.people.data.network.picture

import android.content.Context
import android.graphics.drawable.Drawable
import com.dev.voici.R
import java.io.InputStream
import unnamed.CroppableModel
import unnamed.DeviceUtils
import unnamed.ResizableModel
import unnamed.ScreenInfo
import unnamed.VectorBadgeDrawable
import unnamed.aj3
import unnamed.he
import unnamed.jh3
import unnamed.qp0
import unnamed.xp0

/**
 * Glide module that installs the default placeholder request options and registers one URL loader
 * per picture model type.
 */
class PictureUrlLoaderModule : he() {
    override fun a(context: Context, builder: com.bumptech.glide.b) {
        // Default request options built around the placeholder drawable
        val requestOptions = aj3.H(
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
            .c()
            .b()
        builder.m = com.bumptech.glide.c(requestOptions)

        // The transition is registered for Drawable only when the device is not in landscape; in
        // landscape the builder keeps its defaults.
        if (!DeviceUtils.isLandscape(context)) {
            val transitionOptions = xp0()
            transitionOptions.a = qp0(300, true)
            builder.a.put(Drawable::class.java, transitionOptions)
        }
    }

    override fun b(context: Context, glide: com.bumptech.glide.a, registry: jh3) {
        // Each model type gets its own factory, so the URL each model produces depends on that
        // loader's sizing rules.
        registry.d(CroppableModel::class.java,
                InputStream::class.java,
                CroppingImageLoader.Factory(context))
        registry.d(ScreenInfo::class.java,
                InputStream::class.java,
                TemplateImageLoader.Factory(context))
        registry.d(ResizableModel::class.java,
                InputStream::class.java,
                ResizingImageLoader.Factory(context))
    }
}
