// Stands in for the PubMatic OpenWrap SDK's banner (com.pubmatic.sdk.openwrap.banner), which no
// registry serves: only the members that the app calls. There is no ad server: a request for an ad
// unit of the app's ads configuration is answered with a plain placeholder ad, a solid labelled
// view of the Ad Manager size (StandInAdServer); any other unit with "no ads available".
package com.pubmatic.sdk.openwrap.banner

import android.content.Context
import android.graphics.Color
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.TextView
import com.google.android.gms.ads.AdSize
import com.pubmatic.sdk.common.POBError
import com.pubmatic.sdk.common.StandInAdServer
import com.pubmatic.sdk.openwrap.core.POBBid
import com.pubmatic.sdk.openwrap.core.POBBidEventListener
import com.pubmatic.sdk.openwrap.core.POBRequest
import com.pubmatic.sdk.openwrap.eventhandler.dfp.DFPBannerEventHandler

/**
 * An OpenWrap banner: [requestAd] asks for an ad of [adUnitId]; the answer reaches the [Listener]
 * on the main thread, after the bid event listener heard the bid. The ad is this view's child.
 */
class POBBannerView(
    context: Context,
    val publisherId: String,
    val profileId: Int,
    val adUnitId: String,
    val eventHandler: DFPBannerEventHandler
) : FrameLayout(context) {

    /** Where the banner is in its request. */
    enum class State { DEFAULT, WAITING_FOR_AS_RESPONSE, CREATIVE_LOADING, RENDERED }

    /** Hears the banner's ad events. */
    abstract class Listener {
        open fun onAdReceived(bannerView: POBBannerView) {}
        open fun onAdFailed(bannerView: POBBannerView, failure: POBError) {}
        open fun onAdClicked(bannerView: POBBannerView) {}
        open fun onAdOpened(bannerView: POBBannerView) {}
        open fun onAdClosed(bannerView: POBBannerView) {}
        open fun onAdImpression(bannerView: POBBannerView?) {}
    }

    private val handler = Handler(Looper.getMainLooper())
    private var listener: Listener? = null
    private var bidEventListener: POBBidEventListener? = null

    var state: State = State.DEFAULT
        private set

    /** True once the user tapped the ad shown. */
    var clicked: Boolean = false
        private set

    /** The OpenWrap request, made by [prepare]. */
    var adRequest: POBRequest? = null
        private set

    /** Makes the OpenWrap request of this banner, once. */
    fun prepare() {
        if (adRequest == null) adRequest = POBRequest(publisherId, profileId, adUnitId)
    }

    fun setListener(listener: Listener?) {
        this.listener = listener
    }

    fun setBidEventListener(listener: POBBidEventListener?) {
        bidEventListener = listener
    }

    /** Requests an ad; the answer comes on the main thread. */
    fun requestAd() {
        prepare()
        state = State.WAITING_FOR_AS_RESPONSE
        handler.post {
            if (state != State.WAITING_FOR_AS_RESPONSE) return@post
            eventHandler.callback?.configure()
            if (StandInAdServer.fills(context, adUnitId)) {
                val size = eventHandler.adSizes.firstOrNull() ?: AdSize.BANNER
                bidEventListener?.onBidReceived(this, POBBid(adUnitId, size.width, size.height))
                state = State.CREATIVE_LOADING
                addView(placeholder(size))
                state = State.RENDERED
                listener?.onAdReceived(this)
                listener?.onAdImpression(this)
            } else {
                val error = POBError(POBError.NO_ADS_AVAILABLE, "No ads available for $adUnitId")
                bidEventListener?.onBidFailed(this, error)
                state = State.DEFAULT
                listener?.onAdFailed(this, error)
            }
        }
    }

    /** The placeholder ad: a solid grey block of the ad's size, labelled with its ad unit. */
    private fun placeholder(size: AdSize): TextView {
        val density = resources.displayMetrics.density
        return TextView(context).apply {
            text = "Publicité · $adUnitId"
            gravity = Gravity.CENTER
            setTextColor(Color.WHITE)
            setBackgroundColor(Color.GRAY)
            layoutParams = LayoutParams((size.width * density).toInt(), (size.height * density).toInt(), Gravity.CENTER)
            setOnClickListener {
                clicked = true
                listener?.onAdClicked(this@POBBannerView)
            }
        }
    }

    /** Drops the ad shown, before a new request. */
    fun reset() {
        handler.removeCallbacksAndMessages(null)
        removeAllViews()
        clicked = false
        state = State.DEFAULT
    }

    fun destroy() {
        reset()
        listener = null
        bidEventListener = null
    }
}
