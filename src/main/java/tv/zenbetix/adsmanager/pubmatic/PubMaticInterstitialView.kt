/*
 * Wraps a PubMatic OpenWrap interstitial, backed by a DFP event handler, behind the
 * GenericAdInterstitial contract. The SDK ad object is built lazily on the first read of ad, wired
 * to adListener and to a BiddingProcessor shared with it. loadAd runs bidding in the lifecycle
 * coroutine scope and then checks the ad's state before it requests an ad. isReady shows a loaded
 * ad, either through the ad-server interstitial or by launching POBFullScreenActivity for the
 * renderer's view. adListener forwards SDK callbacks to interstitialListener and calls release
 * after a close or a failure, while destroyInternal cancels bidding and tears down the ad and the
 * bid store.
 */
package tv.zenbetix.adsmanager.pubmatic

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.util.Log
import android.view.ViewGroup
import com.pubmatic.sdk.common.log.POBLog
import com.pubmatic.sdk.webrendering.ui.POBFullScreenActivity
import tv.zenbetix.adsmanager.common.GenericAdInterstitial
import com.pubmatic.sdk.webrendering.ui.POBFullScreenContainer
import com.pubmatic.sdk.common.POBError
import com.pubmatic.sdk.openwrap.core.POBManager
import com.pubmatic.sdk.openwrap.eventhandler.dfp.DFPInterstitialEventHandler
import com.pubmatic.sdk.common.POBFullScreenAdRegistry
import com.pubmatic.sdk.openwrap.core.POBBid
import unnamed.BiddingProcessor
import com.pubmatic.sdk.webrendering.mraid.POBHTMLRenderer.CloseButtonRunnable as CloseButtonRunnable
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import unnamed.ConsentSource
import unnamed.AdsLoader
import kotlinx.coroutines.Job
import unnamed.Bidder
import com.pubmatic.sdk.openwrap.interstitial.POBInterstitialRenderer.FullScreenListener as FullScreenListener
import com.pubmatic.sdk.webrendering.mraid.POBHTMLRenderer
import com.pubmatic.sdk.openwrap.interstitial.POBInterstitial as InterstitialAd
import com.pubmatic.sdk.openwrap.interstitial.POBInterstitialRenderer as InterstitialAdRenderer
import com.pubmatic.sdk.common.POBInstanceProvider
import com.pubmatic.sdk.common.POBAdState
import com.pubmatic.sdk.common.viewability.POBHTMLMeasurementProvider

/**
 * lifecycleOwner must be an Activity, because the lazy ad construction casts it to one and throws
 * ClassCastException otherwise; extras may be null and is passed as is to startBidding.
 */
class PubMaticInterstitialView(context: Context,
                               lifecycleOwner: LifecycleOwner,
                               val publisherId: String,
                               val profileId: Int,
                               val openWrapAdUnitId: String,
                               val dfpAdUnitId: String,
                               val debugEnabled: Boolean,
                               val extras: List<Bidder>?,
                               val consentReader: ConsentSource)
    : GenericAdInterstitial(context, lifecycleOwner)
{
    /**
     * Holds the coroutine started by loadAd so destroyInternal can cancel bidding that is still in
     * flight.
     */
    private var job: Job? = null

    /**
     * Assigned to the ad when the ad is built and filled by startBidding; destroyInternal clears
     * its results, ad and bid.
     */
    private val bidStore = BiddingProcessor()

    /**
     * Close, open and show-failure events reach interstitialListener only when it is a
     * GenericAdInterstitial.InterstitialAdListener, otherwise they are dropped; load success and
     * load failure use the base listener type; expiry and clicks are ignored.
     */
    private val adListener: InterstitialAd.POBInterstitialListener = object : InterstitialAd.POBInterstitialListener() {
        override fun onAdExpired(ad: InterstitialAd) {}

        // The listener is told about the close before release runs.
        override fun onAdClosed(ad: InterstitialAd) {
            (interstitialListener as? GenericAdInterstitial.InterstitialAdListener)?.onAdClosed()
            release()
        }

        override fun onAdFailedToLoad(ad: InterstitialAd, error: POBError) {
            val errorMessage = "PubMaticInterstitialView -onAdFailedToLoad with error $error"
            if (AdsLoader.debugMode) Log.e("AdsManager", errorMessage, null)
            interstitialListener?.onAdLoadFailure(errorMessage)
            release()
        }

        override fun onAdFailedToShow(ad: InterstitialAd, error: POBError) {
            val errorMessage = "PubMaticInterstitialView -onAdFailedToShow with error $error"
            if (AdsLoader.debugMode) Log.e("AdsManager", errorMessage, null)
            (interstitialListener as? GenericAdInterstitial.InterstitialAdListener)?.onAdOpenFailure(errorMessage)
            release()
        }

        override fun onAdOpened(ad: InterstitialAd) { (interstitialListener as? GenericAdInterstitial.InterstitialAdListener)?.onAdOpened() }

        override fun onAdClicked(ad: InterstitialAd) {}

        // The load success is reported with a null argument.
        override fun onAdReceived(ad: InterstitialAd) { interstitialListener?.onAdLoadSuccess(null) }
    }

    /**
     * Runs once, on the first read of ad, which may come from loadAd, isReady or destroyInternal,
     * so destroying an unloaded view still builds the ad. The event handler's configListener
     * always returns consentReader.
     */
    private val lazyAd = lazy {
        val activity = lifecycleOwner as Activity
        val eventHandler = DFPInterstitialEventHandler(activity, dfpAdUnitId)
        eventHandler.configListener = { consentReader }
        val interstitial = InterstitialAd(context, publisherId, profileId, openWrapAdUnitId, eventHandler)
        val params = interstitial.params
        // With null params only a warning is logged and testMode is left unset; a later loadAd
        // then fails with error 1001.
        if (params == null) {
            POBLog.warn("POBInterstitial",
                        "Please check if you have provided valid details while constructing an Ad object")
        }
        params?.testMode = debugEnabled
        interstitial.listener = adListener
        interstitial.bidStore = bidStore
        interstitial
    }

    /**
     * Cancels the bidding job first so the coroutine does not keep using the ad while it is being
     * torn down.
     */
    override fun destroyInternal() {
        job?.cancel(null)
        job = null
        with(ad) {
            val request = POBManager.findRequest(rq)
            // A bid that reached READY but was never shown still has its partner's callback
            // notified before the loader is destroyed.
            if (POBAdState.READY == state && request != null) {
                StringBuilder().append("AD_NOT_USED: ").append("Ad was never used to display")
                adLoader?.callback(request.partnerId)?.let { callback ->
                    POBInstanceProvider.networkHandler(context.applicationContext)
                    ArrayList<POBBid>().add(request)
                    callback.notifyResult()
                }
            }
            adLoader?.let {
                it.destroy()
                adLoader = null
            }
            // Resets the state to DEFAULT so the state checks in loadAd see a fresh ad.
            state = POBAdState.DEFAULT
            renderer?.let { (it as InterstitialAdRenderer).destroy() }
            authResponse?.destroy()
            partnerConfigs?.let {
                it.clear()
                partnerConfigs = null
            }
            bidders?.let {
                it.clear()
                bidders = null
            }
            listener = null
            adResponse = null
        }
        // Clears the shared bid store so no result from this ad outlives it.
        bidStore.results.clear()
        bidStore.ad = null
        bidStore.bid = null
    }

    /**
     * Bidding finishes its call before the state checks run; the job is kept for cancellation.
     */
    override fun loadAd() {
        job = lifecycleOwner.lifecycleScope
                .launch {
                    bidStore.startBidding(ad, extras)
                    ad.run {
                        val conf = ad.currentConfig()

                        // The branches are tried in order and only the first one that matches
                        // applies. For example, with valid params and config and the state
                        // LOADING, the message "Ad is loading." is logged and no request is made.
                        // Only the missing-parameter branch also calls failLoad; the others just
                        // log.
                        val failureMessage = when {
                            null == params || null == conf -> {
                                failLoad(POBError(1001,
                                                   "Missing ad request parameters. Please check input parameters."))
                                "Missing ad request parameters. Please check input parameters."
                            }
                            state == POBAdState.LOADING -> "Can't make new request. Ad is loading."
                            hasLoadedAd() -> "Can't make new request. Please show already loaded ad before requesting a new one."
                            state == POBAdState.BID_FAILED || state == POBAdState.BID_RECEIVED-> "Can't make new request. Ad is waiting, perform action on bid event."
                            else -> {
                                // The state becomes LOADING before the request so that a second
                                // loadAd in the meantime takes the LOADING branch; the loadAd call
                                // below resolves to the ad's own method through the run receiver,
                                // not to this override.
                                state = POBAdState.LOADING
                                POBInstanceProvider.config
                                loadAd()
                                null
                            }
                        }

                        // A null message means a request was made, so nothing is logged.
                        failureMessage?.let { POBLog.error("POBInterstitial", it) }
                    }
                }
    }

    override fun pauseInternal() {}

    override fun resumeInternal() {}

    /**
     * Returns true only when the ad holds a loaded ad, and in that case it also starts showing it;
     * otherwise it returns false and changes nothing.
     */
    override fun isReady(): Boolean {
        if (ad.hasLoadedAd()) {
            ad.run {
                val inter = authResponse
                // Ad-server path: an authResponse with the state AD_SERVER_READY is shown
                // directly, after the state is set to SHOWING.
                if (inter != null && state == POBAdState.AD_SERVER_READY) {
                    state = POBAdState.SHOWING
                    inter.show()
                } else {
                    val adRenderer = renderer
                    // Renderer path. The final else branch is reached when there is no renderer,
                    // and it picks the error from the state: EXPIRED gives 1011, SHOWN gives 2001
                    // and any other state gives 2002.
                    if (hasLoadedAd() && null != adRenderer) {
                        state = POBAdState.SHOWING
                        val requestedOrientation = orientation
                        val interstitialRenderer = adRenderer as InterstitialAdRenderer
                        POBLog.info("POBInterstitialRenderer", "showInterstitialAd")
                        val descriptor = interstitialRenderer.descriptor
                        val adView = interstitialRenderer.adView
                        if (descriptor != null && adView != null) {
                            // The full-screen listener is set before the registry entry is built
                            // because the entry captures it.
                            interstitialRenderer.fullScreenListener = FullScreenListener(interstitialRenderer, adView)
                            val rendererContext = interstitialRenderer.context
                            // Video ads are shown as is, other ads are wrapped in a container with a close button
                            val group = if (descriptor.isVideo()) adView as ViewGroup
                                        else POBFullScreenContainer(rendererContext.applicationContext,
                                                         adView as ViewGroup,
                                                         interstitialRenderer.hashCode())
                            // The registry is keyed by the renderer's hashCode, the same number
                            // that is sent to the activity as RendererIdentifier.
                            POBInstanceProvider.adRegistry().containers[interstitialRenderer.hashCode()] =
                                    POBFullScreenAdRegistry.Entry(group, interstitialRenderer.fullScreenListener)
                            val entry = POBInstanceProvider.adRegistry().containers[interstitialRenderer.hashCode()]
                            if (entry != null) {
                                val innerRenderer = interstitialRenderer.innerRenderer
                                // For HTML renderers the close button is registered as a friendly
                                // obstruction with the CLOSE_AD purpose, so viewability
                                // measurement does not count it as covering the ad.
                                if (innerRenderer is POBHTMLRenderer) {
                                    val container = entry.view as POBFullScreenContainer
                                    if (container.closeBtn != null) {
                                        val closeBtn = container.closeBtn
                                        innerRenderer.verification?.addFriendlyObstructions(closeBtn,
                                                                                            POBHTMLMeasurementProvider.Purpose.CLOSE_AD)
                                    }
                                    if (innerRenderer.verification != null) {
                                        // The CloseButtonRunnable is posted with a 1000 ms delay,
                                        // and only when verification exists.
                                        innerRenderer.handler.postDelayed(CloseButtonRunnable(innerRenderer), 1000L)
                                    }
                                }
                                val shownDescriptor = interstitialRenderer.descriptor
                                val rendererId = interstitialRenderer.hashCode()
                                POBFullScreenActivity.Companion
                                val intent = Intent()
                                intent.putExtra("RequestedOrientation", requestedOrientation)
                                intent.putExtra("RendererIdentifier", rendererId)
                                // Video ads get EnableBackPress set to false; other ads get
                                // AllowOrientation set to false.
                                intent.putExtra(if (shownDescriptor!!.isVideo()) "EnableBackPress" else "AllowOrientation",
                                                false)
                                intent.setClass(rendererContext, POBFullScreenActivity::class.java)
                                // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is
                                // started from a context that is not an Activity.
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                rendererContext.startActivity(intent)
                                interstitialRenderer.onDisplayed()
                            }
                        } else {
                            // A missing descriptor or ad view is reported to the renderer listener
                            // as error 1009 instead of being shown.
                            val message = "Can not show interstitial for descriptor: " + interstitialRenderer.descriptor
                            POBLog.error("POBInterstitialRenderer", message)
                            interstitialRenderer.listener?.let {
                                (it as InterstitialAd.RendererListener).onRenderError(POBError(1009, message))
                            }
                        }

                        // The partner callback is notified whether or not the renderer could
                        // display the ad.
                        val request = POBManager.findRequest(rq)
                        if (request != null) {
                            adLoader?.callback(request.partnerId)?.let { callback ->
                                POBInstanceProvider.networkHandler(context.applicationContext)
                                ArrayList<POBBid>().add(request)
                                callback.notifyResult()
                            }
                        }
                    } else {

                        failShow(when {
                            state == POBAdState.EXPIRED -> POBError(1011,
                                                                    "Ad has expired.")
                            state == POBAdState.SHOWN -> POBError(2001,
                                                                  "Ad is already shown.")
                            else -> POBError(2002,
                                              "Can't show ad. Ad is not ready.")
                        })
                    }
                }
            }
            return true
        } else return false
    }

    /**
     * Every read goes through lazyAd, so the first read builds and configures the SDK ad.
     */
    val ad: InterstitialAd
        get() = lazyAd.value
}
