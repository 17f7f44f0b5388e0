package unnamed

import android.view.ViewTreeObserver
import tv.zenbetix.adsmanager.view.GenericBannerView

/**
 * Re-checks a resumed banner when its screen scrolls: the banner's refresh then runs only while
 * it is on screen and stops when it scrolls out.
 */
class BannerScrollListener(private val bannerView: GenericBannerView) : ViewTreeObserver.OnScrollChangedListener {
    override fun onScrollChanged() {
        val banner = bannerView.bannerAd ?: return
        if (banner.resumed) banner.resumeInternal()
    }
}
