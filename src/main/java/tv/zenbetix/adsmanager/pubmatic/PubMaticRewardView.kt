/*
 * Wraps one PubMatic rewarded ad behind the GenericAdReward interface and drives its loading,
 * showing and teardown. The adapter comes from a lazy built by AdInstanceProvider: whichever of
 * loadAd, isReady or destroyInternal reads it first triggers creation, and later reads reuse that
 * result, null included. loadAd starts bidding through bidStore, then picks an action from the
 * adapter's POBAdState. isReady moves a ready adapter to SHOWING and shows it either through the
 * event handler or through POBFullScreenActivity. destroyInternal cancels the load job and clears
 * the fields of adapters created as multiple instances.
 */
package tv.zenbetix.adsmanager.pubmatic

import android.content.Context
import android.content.Intent
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.pubmatic.sdk.common.log.POBLog
import com.pubmatic.sdk.webrendering.ui.POBFullScreenActivity
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import tv.zenbetix.adsmanager.common.GenericAdReward
import com.pubmatic.sdk.common.POBError
import com.pubmatic.sdk.openwrap.core.POBManager
import com.pubmatic.sdk.openwrap.core.POBBid
import unnamed.BiddingProcessor
import unnamed.ConsentSource
import com.pubmatic.sdk.openwrap.rewarded.POBRewardedAdRenderer as PubMaticRenderer
import com.pubmatic.sdk.common.POBInstanceProvider
import com.pubmatic.sdk.openwrap.rewarded.POBRewardedAdRenderer.ContainerListener
import com.pubmatic.sdk.common.POBFullScreenAdRegistry
import com.pubmatic.sdk.openwrap.rewarded.POBRewardedAd as RewardAdapter
import unnamed.Bidder
import com.pubmatic.sdk.common.POBAdState

/**
 * Reward ad view backed by one RewardAdapter built lazily by AdInstanceProvider. Loading and
 * showing are driven by the adapter's POBAdState.
 */
class PubMaticRewardView(context: Context,
                        lifecycleOwner: LifecycleOwner,
                        val publisherId: String,
                        val profileId: Int,
                        val openWrapAdUnitId: String,
                        val dfpAdUnitId: String,
                        val allowMultipleInstances: Boolean,
                        val rewardEvents: List<Bidder>?,
                        private val consentReader: ConsentSource
) : GenericAdReward (context, lifecycleOwner){

    /**
     * Holds the coroutine started by loadAd so destroyInternal can cancel it. Each loadAd call
     * replaces the reference.
     */
    private var loadJob: Job? = null

    /**
     * AdInstanceProvider installs this as the adapter's bid event listener, and destroyInternal
     * empties it.
     */
    val bidStore = BiddingProcessor()

    /**
     * AdInstanceProvider installs this as the adapter's listener; it forwards SDK callbacks to
     * rewardListener and releases this view.
     */
    val adListener = RewardAdListener(this)

    /**
     * lazy caches the provider's result, including null, so a failed creation is not retried for
     * this view.
     */
    private val lazyAd = lazy(AdInstanceProvider(lifecycleOwner, this, context = context))
    override fun resumeInternal() {

    }

    override fun pauseInternal() {

    }

    /**
     * Only adapters whose handler extras give AllowMultipleInstancesForAdUnit as true are torn
     * down. A shared adapter kept in POBFullScreenAdRegistry is left as it is for other views, and
     * only this view's job and bid store are cleared.
     */
    override fun destroyInternal() {
        loadJob?.cancel()
        loadJob = null
        val ad = lazyAd.value

        // Release PubMatic reward ad adapter
        ad?.let { pobRewardedAd ->
            pobRewardedAd.eventHandler?.let { eventHandler ->
                eventHandler.getExtraParams()?.let {
                    val allowMultipleValue = it["AllowMultipleInstancesForAdUnit"]
                    if (allowMultipleValue != null) {
                        val allowMultiple = try {
                            allowMultipleValue.toBoolean()
                        } catch (e: ClassCastException) {
                            POBLog.debug(
                                "POBRewardedAd",
                                "Unable to parse %s key",
                                "AllowMultipleInstancesForAdUnit"
                            )
                            false
                        }
                        if (allowMultiple) {
                            POBLog.debug("POBRewardedAd", "Clean up initiated.")
                            pobRewardedAd.adLoader?.let { pobRewardedRequestAdapter ->
                                pobRewardedRequestAdapter.destroy()
                                pobRewardedAd.adLoader = null
                            }
                            pobRewardedAd.renderer?.let { renderer ->
                                (renderer as PubMaticRenderer).release()
                                pobRewardedAd.renderer = null
                            }
                            // Resetting to DEFAULT sends a later loadAd on this adapter into the
                            // branch that requests a fresh bid.
                            pobRewardedAd.state = POBAdState.DEFAULT
                            pobRewardedAd.listener = null
                            pobRewardedAd.bidEventListener = null
                            pobRewardedAd.adResponse = null
                            eventHandler.cleanup()
                            pobRewardedAd.pendingData = null
                            pobRewardedAd.partnerMap?.let {
                                it.clear()
                                pobRewardedAd.partnerMap = null
                            }
                            pobRewardedAd.bidderResults?.let {
                                it.clear()
                                pobRewardedAd.bidderResults = null
                            }
                        }
                    }
                }
            }
        }
        // Release bid store
        bidStore.results.clear()
        // The bid store is cleared for shared and private adapters alike.
        bidStore.ad = null
        bidStore.bid = null
    }

    override fun loadAd() {
        // The coroutine runs in the owner's lifecycleScope, so it is cancelled when that lifecycle
        // is destroyed as well as by destroyInternal.
        loadJob = lifecycleOwner.lifecycleScope.launch {
        val ad = lazyAd.value
        if(ad != null){
            // Bidding starts before the ad request check, so it runs even when the load then fails
            // with error 1001.
            bidStore.startBidding(ad, rewardEvents)
            if (ad.adRequest == null) {
                ad.notifyLoadFailure(POBError(1001,
                    "Missing ad request parameters. Please check input parameters."))
                POBLog.error(
                    "POBRewardedAd",
                    "Missing ad request parameters. Please check input parameters."
                )
                return@launch
            }
            // For example, a second loadAd while a request is in flight only logs, and a READY or
            // AD_SERVER_READY adapter is reported ready again without a new request.
            when (ad.state) {
                POBAdState.LOADING -> POBLog.debug(
                    "POBRewardedAd",
                    "Can't make new request. Ad is loading."
                )
                POBAdState.SHOWING -> POBLog.debug(
                    "POBRewardedAd",
                    "Can't make new request while Ad is showing"
                )
                POBAdState.AD_SERVER_READY, POBAdState.READY -> ad.notifyReady()
                POBAdState.BID_SHARED -> {
                    POBLog.debug("POBRewardedAd", "Sharing bids through bid event delegate.")
                    val bid = POBManager.getWinningBid(ad.adResponse)
                    // A cached winning bid is shared again only when a bid listener is set and
                    // remainingTime is positive. A bid with zero time left counts as expired and
                    // triggers a new bid request.
                    if (ad.bidEventListener != null && bid != null && bid.remainingTime() > 0) {
                        ad.bidEventListener.onBidReceived(ad, bid)
                    } else {
                        POBLog.info("POBRewardedAd", "Ad has expired.")
                        POBLog.info(
                            "POBRewardedAd",
                            "Requesting new bid from state - %s.",
                            ad.state
                        )
                        ad.requestBid()
                    }
                }
                else -> {
                    // Any other state, including DEFAULT after destroyInternal, starts a new bid
                    // request.
                    POBLog.info("POBRewardedAd", "Requesting new bid from state - %s.", ad.state)
                    ad.requestBid()
                }
            }
        }
        }
    }

    /**
     * When the adapter reports ready, this method starts showing it and returns true, even if the
     * show path below ends in a failure notification. It returns false only when there is no
     * adapter or it is not ready.
     */
    override fun isReady(): Boolean {
        var status = false

        val ad = lazyAd.value
        if(ad?.isReady() == true){
            ad.isReady()
            val entry = ad.eventHandler
            entry?.prepareShow()
            // AD_SERVER_READY means the ad server's ad is shown, so the event handler displays it.
            // Otherwise the OpenWrap renderer shows its ad in a full-screen activity.
            if (ad.state == POBAdState.AD_SERVER_READY && entry != null) {
                ad.state = POBAdState.SHOWING
                entry.show()

            } else {
                val renderer = ad.renderer
                if (ad.isReady() && renderer != null) {
                    ad.state = POBAdState.SHOWING
                    val pubMaticRenderer = renderer as PubMaticRenderer
                    POBLog.info("POBRewardedAdRenderer", "Show rewarded ad")
                    val descriptor = pubMaticRenderer.adDescriptor
                    if (descriptor != null) {
                        val adView = pubMaticRenderer.adView
                        if (adView != null) {
                            pubMaticRenderer.containerListener = ContainerListener(pubMaticRenderer)
                            // Only video ads register a container here. For a non-video ad,
                            // nothing is registered, and the check below fails unless an entry
                            // with this hash code already exists.
                            val group = if (descriptor.isVideo()) adView as ViewGroup else null
                            if (group != null) {
                                val registryEntry = POBFullScreenAdRegistry.Entry(group, pubMaticRenderer.containerListener)
                                registryEntry.owner = pubMaticRenderer
                                // The registry key is the renderer's hash code, and the same value
                                // goes to the activity as RendererIdentifier.
                                POBInstanceProvider.getRendererRegistry().entries[pubMaticRenderer.hashCode()] = registryEntry
                            } else {
                                POBLog.warn(
                                    "POBRewardedAdRenderer",
                                    "Failed to create renderer container view."
                                )
                            }
                            if (POBInstanceProvider.getRendererRegistry().entries[pubMaticRenderer.hashCode()] != null) {
                                val video = pubMaticRenderer.adDescriptor.isVideo()
                                val hashCode = pubMaticRenderer.hashCode()
                                val intent = Intent()
                                intent.putExtra("RendererIdentifier", hashCode)
                                // Video ads get EnableBackPress set to false; other ads get
                                // AllowOrientation set to false.
                                intent.putExtra(if (video) "EnableBackPress" else "AllowOrientation", false)
                                val rendererContext = pubMaticRenderer.context
                                intent.setClass(rendererContext, POBFullScreenActivity::class.java)
                                // NEW_TASK is needed for startActivity when the renderer context
                                // is not an Activity.
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                rendererContext.startActivity(intent)
                                pubMaticRenderer.onShowStarted()
                            } else {
                                val message =
                                    "Can not show rewarded ad for descriptor: " + pubMaticRenderer.adDescriptor
                                POBLog.error("POBRewardedAdRenderer", message)
                                pubMaticRenderer.rendererListener?.let {
                                    (it as RewardAdapter.RendererListener).onRenderFailed(
                                        POBError(1009, message)
                                    )
                                }
                            }
                        }
                    }
                    // Tracking runs after the show attempt whenever a winning bid and a tracker
                    // for its partner exist, whether or not the activity was started.
                    val bid = POBManager.getWinningBid(ad.adResponse)
                    if (bid != null) {
                        ad.adLoader?.let { adLoader ->
                            val tracker = adLoader.getTracker(bid.partnerId)
                            if (tracker != null) {
                                POBInstanceProvider.ensureInitialized(ad.context.applicationContext)
                                ArrayList<POBBid>().add(bid)
                                tracker.track()
                            }
                        }
                    }
                } else {
                    // Set error if we dont have ad loaded
                    val error =
                        when (ad.state) {
                            POBAdState.SHOWING, POBAdState.SHOWN -> POBError(
                                2001,
                                "Ad is already shown."
                            )
                            POBAdState.EXPIRED -> POBError(
                                1011,
                                "Ad has expired."
                            )
                            else -> POBError(
                                2002,
                                "Can't show ad. Ad is not ready."
                            )
                        }
                    ad.notifyShowFailure(error)
                }
            }
            status = true
        }

        return status
    }

}
