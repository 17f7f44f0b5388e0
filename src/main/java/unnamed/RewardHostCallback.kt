package unnamed

import com.pubmatic.sdk.openwrap.eventhandler.dfp.DFPRewardedEventHandler
import tv.zenbetix.adsmanager.pubmatic.PubMaticRewardView

/**
 * The app's side of the Ad Manager rewarded request: ties the handler to the rewarded [view] it
 * requests for, whose consent, ad unit, context and bids go with the request.
 */
class RewardHostCallback(val view: PubMaticRewardView) : DFPRewardedEventHandler.RewardHost
