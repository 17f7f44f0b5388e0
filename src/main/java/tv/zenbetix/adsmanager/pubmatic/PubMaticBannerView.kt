/*
 * Wraps a PubMatic OpenWrap banner that serves through a Google Ad Manager event handler and
 * reports results to the inherited banner listener. The banner view is built lazily on first
 * access to openWrapBanner, using ad sizes parsed from the format string. loadAd runs in the
 * lifecycle scope: it starts bidding, then either makes the first request or tries a forced
 * refresh of a banner that was already loaded. destroyInternal cancels pending work, tears down
 * the bidding and the banner, and installs a fresh lazy, so the next load builds a new view.
 */
package tv.zenbetix.adsmanager.pubmatic

import android.content.Context
import android.util.Log
import com.google.android.gms.ads.AdSize
import com.pubmatic.sdk.common.log.POBLog
import tv.zenbetix.adsmanager.common.GenericAdBanner
import com.pubmatic.sdk.common.POBError
import com.pubmatic.sdk.openwrap.eventhandler.dfp.DFPBannerEventHandler
import com.pubmatic.sdk.openwrap.banner.POBBannerView as BannerView
import unnamed.Bidder
import unnamed.BiddingProcessor
import com.pubmatic.sdk.openwrap.eventhandler.dfp.DFPBannerEventHandler.DFPConfigListener
import androidx.lifecycle.LifecycleOwner
import unnamed.ConsentSource
import unnamed.AdsLoader
import kotlinx.coroutines.Job
import unnamed.containerSize
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch

class PubMaticBannerView(
    context: Context,
    lifecycleOwner: LifecycleOwner,
    private val publisherId: String,
    private val profileId: Int,
    private val openWrapAdUnitId: String,
    private val dfpAdUnitId: String,
    private val testMode: Boolean,
    private val adFormat: String,
    private val bidders: List<Bidder>?,
    private val consentReader: ConsentSource
) : GenericAdBanner(context, lifecycleOwner) {
    /**
     * Tracks the running load coroutine so that destroy can cancel it.
     */
    private var loadJob: Job? = null
    /**
     * Set after the first request; after that, loadAd takes the refresh path until destroy clears
     * it.
     */
    private var hasLoaded = false
    private val bidTracker = BiddingProcessor()
    private val bannerListener = BannerListener()

    /**
     * Only failure and receipt reach the outer listener; the received banner view itself is passed
     * on as the ad view.
     */
    private inner class BannerListener : BannerView.Listener() {
        override fun onAdClicked(bannerView: BannerView) {}

        override fun onAdClosed(bannerView: BannerView) {}

        override fun onAdFailed(bannerView: BannerView, failure: POBError) {
            val msg = "PubMaticBannerView - onAdFailed : Ad failed with error - $failure"
            if (AdsLoader.debugMode) Log.e("AdsManager", msg)
            listener?.onAdLoadFailure(msg)
        }

        override fun onAdOpened(bannerView: BannerView) {}

        override fun onAdReceived(bannerView: BannerView) {
            listener?.onAdLoadSuccess(bannerView)
        }

        override fun onAdImpression(bannerView: BannerView?) {}
    }

    /**
     * Builds a prepared banner with its listeners attached. Each comma-separated format maps to a
     * fixed or adaptive size, and an unknown name falls back to an anchored adaptive size.
     */
    private val createBanner: () -> BannerView = {
        val containerView = containerRef?.get()
        val adSizes = adFormat.let { formats ->
            formats.split(",")
                .map { it.trim() }
                .map {
                    when (it) {
                        "interscroller" -> AdSize.getCurrentOrientationInterscrollerAdSize(
                            context,
                            containerSize(context, containerView)[0]
                        )
                        "inline_adaptive_banner" -> AdSize.getCurrentOrientationInlineAdaptiveBannerAdSize(
                            context,
                            containerSize(context, containerView)[0]
                        )
                        "banner" -> AdSize.BANNER
                        "full_banner" -> AdSize.FULL_BANNER
                        "large_banner" -> AdSize.LARGE_BANNER
                        "leaderboard" -> AdSize.LEADERBOARD
                        "medium_rectangle" -> AdSize.MEDIUM_RECTANGLE
                        else -> AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(
                            context,
                            containerSize(context, containerView)[0]
                        )

                    }
                }
                .takeIf { it.isEmpty().not() }
        } ?: run {
            // Width in pixels from the container's laid-out width, else its measured width, else
            // 0.
            val containerWidth: Int
            containerView.let { container ->
                containerWidth = (container?.width ?: 0).let { width ->
                    if (width != 0) width else container?.measuredWidth ?: 0
                }
                (container?.height ?: 0).run { if (this != 0) this else container?.measuredHeight }
            }
            // Converts pixels to dp, with 320 dp when nothing is known: 1080 px at density 3.0
            // gives 360 dp.
            val width =
                context.resources.displayMetrics.density.let { density ->
                    (if (containerWidth == 0) 320 else (containerWidth / density).toInt())
                }
           arrayOf(
                AdSize.MEDIUM_RECTANGLE,
                AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(context, width)
            ).toList()
        }

        val bannerRequestConfig =
            DFPBannerEventHandler(context, dfpAdUnitId, *adSizes.toTypedArray())
        bannerRequestConfig.callback = DFPConfigListener {
        }

        BannerView(context, publisherId, profileId, openWrapAdUnitId, bannerRequestConfig).apply {
            prepare()

            adRequest?.testMode = testMode

            setListener(bannerListener)

            setBidEventListener(bidTracker)
        }
    }
    /**
     * A var so that destroyInternal can swap in a new lazy; the old banner is then never reused.
     */
    private var bannerViewLazy = lazy(createBanner)

    /**
     * The first read builds the banner through createBanner.
     */
    val openWrapBanner: BannerView get() = bannerViewLazy.value

    override fun loadAd() {

        loadJob = lifecycleOwner.lifecycleScope.launch {
            // Bidding starts inside the same coroutine before any request, so the request follows
            // it in order.
            bidTracker.startBidding(openWrapBanner, bidders)
            if (hasLoaded) {
                // For an already loaded banner, force a refresh only if it is not loading
                // and has not been clicked
                openWrapBanner.let { banner ->
                    val bannerState: BannerView.State = banner.state
                    // Example: a banner in CREATIVE_LOADING, or one that was clicked, is not
                    // refreshed and only a debug line is logged.
                    val forceRefreshAllowed = bannerState != BannerView.State.WAITING_FOR_AS_RESPONSE
                            && bannerState != BannerView.State.CREATIVE_LOADING && !banner.clicked
                    when (forceRefreshAllowed) {
                        true -> {
                            banner.reset()
                            openWrapBanner.requestAd()
                        }
                        false -> {
                            POBLog.debug(
                                "POBBannerView",
                                "ForceRefresh is not allowed as banner is in %s state or it is clicked.",
                                bannerState
                            )
                        }
                    }
                }
                // Runs on both refresh outcomes, after the reset and request when there was one.
                openWrapBanner.prepare()
            } else {
                // First load: sends the request and marks the banner as loaded so later calls
                // refresh instead.
                openWrapBanner.requestAd()
                hasLoaded = true
            }
        }
    }

    override fun destroyInternal() {
        super.destroyInternal()

        hasLoaded = false
        // The job is cancelled before teardown so a pending load does not use the destroyed
        // banner.
        loadJob?.cancel()
        loadJob = null
        bidTracker.destroy()
        openWrapBanner.destroy()
        // A new lazy means a later loadAd builds and requests a fresh banner, because hasLoaded is
        // false again.
        bannerViewLazy = lazy(createBanner)
    }
}
