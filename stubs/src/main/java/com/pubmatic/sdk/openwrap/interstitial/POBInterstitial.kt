// Stands in for the PubMatic OpenWrap SDK's interstitial (com.pubmatic.sdk.openwrap.interstitial),
// which no registry serves: only the members that the app calls. There is no ad server: a request
// for an ad unit of the app's ads configuration is won by the Ad Manager side, which shows a plain
// full-screen placeholder that the user closes (StandInAdServer); any other unit gets no fill.
package com.pubmatic.sdk.openwrap.interstitial

import android.content.Context
import android.content.pm.ActivityInfo
import android.os.Handler
import android.os.Looper
import com.pubmatic.sdk.common.POBAdState
import com.pubmatic.sdk.common.POBError
import com.pubmatic.sdk.common.StandInAdServer
import com.pubmatic.sdk.openwrap.core.POBBid
import com.pubmatic.sdk.openwrap.core.POBBidEventListener
import com.pubmatic.sdk.openwrap.core.POBManager
import com.pubmatic.sdk.openwrap.core.POBRequest
import com.pubmatic.sdk.openwrap.eventhandler.dfp.DFPInterstitialEventHandler
import com.pubmatic.sdk.webrendering.ui.POBFullScreenActivityListener

/**
 * An OpenWrap interstitial of [adUnitId]. [loadAd] asks for an ad; the answer reaches the
 * [listener] on the main thread (after the bid event listener [bidStore] heard the bid). Once
 * received ([state] AD_SERVER_READY, [authResponse] set), the app shows it through [authResponse].
 */
class POBInterstitial(
    val context: Context,
    val publisherId: String,
    val profileId: Int,
    val adUnitId: String,
    val eventHandler: DFPInterstitialEventHandler
) {

    /** Hears the interstitial's events. */
    abstract class POBInterstitialListener {
        open fun onAdReceived(ad: POBInterstitial) {}
        open fun onAdFailedToLoad(ad: POBInterstitial, error: POBError) {}
        open fun onAdFailedToShow(ad: POBInterstitial, error: POBError) {}
        open fun onAdOpened(ad: POBInterstitial) {}
        open fun onAdClosed(ad: POBInterstitial) {}
        open fun onAdClicked(ad: POBInterstitial) {}
        open fun onAdExpired(ad: POBInterstitial) {}
    }

    /** Hears OpenWrap's own renderer ([POBInterstitialRenderer]). */
    interface RendererListener {
        fun onAdOpened() {}
        fun onAdClosed() {}
        fun onRenderError(error: POBError)
    }

    private val handler = Handler(Looper.getMainLooper())

    /** The OpenWrap request; null when the publisher, profile or ad unit is missing. */
    val params: POBRequest? = if (publisherId.isNotEmpty() && adUnitId.isNotEmpty()) POBRequest(publisherId, profileId, adUnitId) else null

    var listener: POBInterstitialListener? = null
    var bidStore: POBBidEventListener? = null
    var state: POBAdState = POBAdState.DEFAULT

    /** The ad server's side once it won the request; it shows the ad. */
    var authResponse: DFPInterstitialEventHandler? = null

    /** OpenWrap's own renderer, when OpenWrap's bid won. */
    var renderer: Any? = null

    /** The orientation that the ad asks for. */
    val orientation: Int = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED

    var adLoader: POBManager? = POBManager()

    /** The last OpenWrap answer: its winning bid. */
    var rq: POBBid? = null
    var adResponse: POBBid? = null
    var partnerConfigs: MutableMap<String, Any>? = HashMap()
    var bidders: MutableList<Any>? = ArrayList()

    /** The SDK-wide settings that the request uses, once known (the request must exist). */
    fun currentConfig(): Any? = params?.let { com.pubmatic.sdk.common.POBInstanceProvider.config }

    /** True when an ad is received and not shown yet. */
    fun hasLoadedAd(): Boolean = state == POBAdState.READY || state == POBAdState.AD_SERVER_READY

    fun failLoad(error: POBError) {
        state = POBAdState.DEFAULT
        listener?.onAdFailedToLoad(this, error)
    }

    fun failShow(error: POBError) {
        listener?.onAdFailedToShow(this, error)
    }

    /** Sends the request; the answer comes on the main thread. */
    fun loadAd() {
        handler.post {
            if (state != POBAdState.LOADING) return@post
            eventHandler.configListener?.invoke()
            if (StandInAdServer.fills(context, adUnitId)) {
                val bid = POBBid(adUnitId, 320, 480)
                rq = bid
                adResponse = bid
                bidStore?.onBidReceived(this, bid)
                eventHandler.adServerListener = adServerListener
                authResponse = eventHandler
                state = POBAdState.AD_SERVER_READY
                listener?.onAdReceived(this)
            } else {
                val error = POBError(POBError.NO_ADS_AVAILABLE, "No ads available for $adUnitId")
                bidStore?.onBidFailed(this, error)
                failLoad(error)
            }
        }
    }

    private val adServerListener = object : POBFullScreenActivityListener {
        override fun onOpened() {
            listener?.onAdOpened(this@POBInterstitial)
        }

        override fun onClosed() {
            state = POBAdState.SHOWN
            listener?.onAdClosed(this@POBInterstitial)
        }
    }
}
