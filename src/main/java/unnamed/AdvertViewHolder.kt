package unnamed

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.dev.voici.R
import tv.zenbetix.adsmanager.view.GenericBannerView

/**
 * The cell of one list banner: it shows the banner of its slot's alias through the ads layer,
 * configured by [advertProvider], with the list's ad context ([adConfig] for [title]). [subtitle]
 * is the list page's link, [ctaText] its section and [useInterstitial] whether the list is a home
 * page story, as the list hands them to its banners.
 */
class AdvertViewHolder(
    view: View,
    private val lifecycleOwner: LifecycleHost,
    private val advertProvider: AdvertProvider,
    val title: String?,
    val subtitle: String?,
    val ctaText: String?,
    private val adConfig: AdSettings,
    val useInterstitial: Boolean
) : RecyclerView.ViewHolder(view) {

    private val bannerView: GenericBannerView = view.findViewById(R.id.advert_banner)

    private var shownAlias: String? = null

    /**
     * Shows the banner [alias] (a slot without alias stays empty and takes no room), refreshed
     * every [refreshSeconds] when positive. A cell rebound to the same alias keeps its banner.
     */
    fun bind(alias: String?, refreshSeconds: Int) {
        if (alias == null) {
            shownAlias = null
            bannerView.visibility = View.GONE
            return
        }
        bannerView.visibility = View.VISIBLE
        if (alias == shownAlias) return
        shownAlias = alias
        advertProvider.configureBanner(bannerView, alias, null, false)
        if (refreshSeconds > 0) bannerView.refreshInterval = refreshSeconds
        bannerView.adTarget = adConfig.contextFor(title)
        bannerView.showAd(alias, lifecycleOwner)
    }
}
