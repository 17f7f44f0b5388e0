package unnamed

import android.content.Context
import com.dev.voici.R

/**
 * The look of the article detail's pictures and banner: the loading placeholder ([style]) that
 * the article's banner shows until its ad is loaded and that the people bulbs show until their
 * picture is.
 */
class WebViewSettings(context: Context) : PictureRequestOptionsFactory {

    /** The placeholder: the publisher's badge on the placeholder background. */
    val style: BannerOptions? = BannerOptions(context, R.color.news_info_background, R.drawable.ic_placeholder)

    override fun getState(): BannerOptions? = style
}
