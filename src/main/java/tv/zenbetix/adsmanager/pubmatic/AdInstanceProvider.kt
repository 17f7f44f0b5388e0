/*
 * Builds or reuses the PubMatic rewarded ad for a PubMaticRewardView, which passes this provider
 * to Kotlin's lazy so it runs once per view. It reads the ids from the view and creates a DFP
 * event handler bound to the view. Under a lock on the adapter class, it either creates a private
 * adapter or fills a shared slot in POBFullScreenAdRegistry keyed by the handler's Identifier
 * extra. The resulting adapter is then wired to the view's adListener and bidStore, so SDK
 * callbacks and bids flow back into that view.
 */
package tv.zenbetix.adsmanager.pubmatic

import android.app.Activity
import android.content.Context
import androidx.lifecycle.LifecycleOwner
import com.pubmatic.sdk.common.log.POBLog
import com.pubmatic.sdk.common.POBFullScreenAdRegistry
import com.pubmatic.sdk.openwrap.eventhandler.dfp.DFPRewardedEventHandler
import com.pubmatic.sdk.openwrap.rewarded.POBRewardedAd as RewardAdapter
import unnamed.RewardHostCallback
import com.pubmatic.sdk.common.utility.POBUtils

/**
 * Implements a zero-argument function type, so an instance can be handed straight to lazy as its
 * initializer.
 */
class AdInstanceProvider(
    private val lifecycleOwner: LifecycleOwner,
    private val pubMaticRewardView: PubMaticRewardView,
    private val context: Context?
): () -> RewardAdapter? {

    /** Get Pubmatic rewarded ad
     *
     * @return POBRewardedAd Instance of PubMatic Reward Ad
     * */
    private fun rewardAd(): RewardAdapter? {

        var pobRewardedAd: RewardAdapter? = null
        // The owner must be an Activity; this cast sits outside the try below, so any other owner
        // throws out of rewardAd instead of being logged.
        val eventHandler = DFPRewardedEventHandler(lifecycleOwner as Activity, pubMaticRewardView.dfpAdUnitId)
        eventHandler.rewardHost = RewardHostCallback(pubMaticRewardView)
        val _context = context
        val _pubID = pubMaticRewardView.publisherId
        val _profileId = pubMaticRewardView.profileId
        val _openID = pubMaticRewardView.openWrapAdUnitId

        // Locking on the adapter class makes registry lookup and insertion one step for every
        // provider, so two views with the same Identifier cannot both miss and create separate
        // adapters.
        synchronized(RewardAdapter::class.java) {
            // Check if all mandatory params are present or not
            if (_context == null || POBUtils.isNullOrEmpty(_pubID) || POBUtils.isNullOrEmpty(_openID)) {
                POBLog.error(
                    "POBRewardedAd",
                    "One or more invalid mandatory parameters found. Please verify Publisher id = %s, Profile id = %d, ad unit id = %s, Event handler = %s",
                    _pubID,
                    _profileId,
                    _openID,
                    DFPRewardedEventHandler::class.java.name
                )
            } else {
                try {
                    val extras: Map<String, String> = eventHandler.getExtraParams()
                    // toBoolean accepts only "true" in any letter case, so a missing key or a
                    // value such as "yes" or "1" takes the shared path.
                    val allowMultiple = extras["AllowMultipleInstancesForAdUnit"]
                    // A true flag gives a private adapter that is never stored in POBFullScreenAdRegistry.
                    // Otherwise one adapter is shared per handler Identifier.
                    if (allowMultiple != null && allowMultiple.toBoolean()) RewardAdapter(
                        _context,
                        _pubID,
                        _profileId,
                        _openID,
                        eventHandler
                    ).also { pobRewardedAd = it }
                    else {
                        val handlerId = extras["Identifier"]
                        // With no Identifier there is no registry key, so no adapter is created
                        // and the view gets null.
                        if (POBUtils.isNullOrEmpty(handlerId)) {
                            POBLog.error("POBRewardedAd", "Invalid handler identifier")
                        } else {
                            val rewardAdapters = POBFullScreenAdRegistry.getInstance().rewardAdapters
                            // Several views whose handlers report the same Identifier therefore
                            // share one adapter and its state.
                            pobRewardedAd = rewardAdapters[handlerId]
                            if (pobRewardedAd == null) {
                                pobRewardedAd = RewardAdapter(
                                    _context,
                                    _pubID,
                                    _profileId,
                                    _openID,
                                    eventHandler
                                )
                                rewardAdapters[handlerId] = pobRewardedAd
                                POBLog.info(
                                    "POBRewardedAd",
                                    "Creating new rewarded ad - %s",
                                    pobRewardedAd.hashCode()
                                )
                            } else POBLog.info(
                                "POBRewardedAd",
                                "Returning existing rewarded ad - %s",
                                pobRewardedAd.hashCode()
                            )
                        }
                    }
                } catch (_ex: Exception) {
                    // The exception is logged instead of thrown, and the method continues with
                    // whatever pobRewardedAd holds at that point.
                    POBLog.error("POBRewardedAd", "Unable to get rewarded ad instance - " + _ex.message)
                }
            }
        }

        // This wiring runs outside the lock and for new and reused adapters alike, so a reused
        // adapter's listener and bid listener are replaced by those of the latest view to call.
        pobRewardedAd?.let {
            val pobAdConfiguration = it.adRequest
            if (pobAdConfiguration == null) {
                POBLog.warn(
                    "POBRewardedAd",
                    "Please check if you have provided valid details while constructing an Ad object"
                )
            }
            // With a null ad request, nothing is set here beyond the warning, but the listeners
            // below are still attached.
            pobAdConfiguration?.allowMultipleInstances = pubMaticRewardView.allowMultipleInstances
            it.listener = pubMaticRewardView.adListener
            it.bidEventListener = pubMaticRewardView.bidStore
        }

        return pobRewardedAd
    }

    override fun invoke(): RewardAdapter? {
        return  rewardAd()
    }
}
