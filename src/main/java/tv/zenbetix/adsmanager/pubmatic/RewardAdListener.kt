package tv.zenbetix.adsmanager.pubmatic

import android.util.Log
import tv.zenbetix.adsmanager.common.GenericAdReward
import com.pubmatic.sdk.common.POBError as AdFailure
import unnamed.AdsLoader
import com.pubmatic.sdk.openwrap.rewarded.POBReward as Reward
import com.pubmatic.sdk.openwrap.rewarded.POBRewardedAd as RewardAdapter

/**
 * Forwards adapter callbacks to the view's rewardListener. Closing, load failure, show failure and
 * reward also release the view. Shown and clicked do not.
 */
class RewardAdListener(private val view: PubMaticRewardView) : RewardAdapter.RewardCallback() {

    override fun onAdClicked(ad: RewardAdapter) {

    }

    override fun onAdClosed(ad: RewardAdapter) {
        (view.rewardListener as? GenericAdReward.RewardAdListener)?.onAdClosed()
        view.release()
    }

    override fun onAdFailedToLoad(ad: RewardAdapter, error: AdFailure) {
        val message = "PubMaticRewardView -" + "onAdFailedToLoad with error $error"
        // The log line depends on AdsLoader.debugMode. The listener receives the message either way.
        if (AdsLoader.debugMode){
            Log.e("AdsManager", message, null)
        }
        view.rewardListener?.onAdLoadFailure(message)
        view.release()
    }

    override fun onAdFailedToShow(ad: RewardAdapter, error: AdFailure) {
        val message = "PubMaticRewardView -" + "onAdFailedToShow with error $error"
        if (AdsLoader.debugMode){
            Log.e("AdsManager", message, null)
        }
        (view.rewardListener as? GenericAdReward.RewardAdListener)?.onAdOpenFailure(message)
        view.release()
    }

    override fun onAdOpened(ad: RewardAdapter) {
        (view.rewardListener as? GenericAdReward.RewardAdListener)?.onAdOpened()
    }

    override fun onAdReceived(ad: RewardAdapter) {
        view.rewardListener?.onAdLoadSuccess(null)
    }

    override fun onAdExpired(ad: RewardAdapter?) {

    }

    override fun onReceiveReward(ad: RewardAdapter, reward: Reward) {
        val message = "PubMaticRewardView - " + "onReceiveReward $reward"
        (view.rewardListener as? GenericAdReward.RewardAdListener)?.onRewardEarned(reward)
        view.release()
    }
}
