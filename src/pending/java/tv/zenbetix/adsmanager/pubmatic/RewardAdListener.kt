package tv.zenbetix.adsmanager.pubmatic

import android.util.Log
import tv.zenbetix.adsmanager.common.GenericAdReward
import unnamed.AdFailure
import unnamed.AdsLogger
import unnamed.Reward
import unnamed.RewardAdapter

/**
 * Forwards adapter callbacks to the view's rewardListener. Closing, load failure, show failure and
 * reward also release the view. Shown and clicked do not.
 */
class RewardAdListener(private val view: PubMaticRewardView) : RewardAdapter.RewardCallback() {

    override fun onAdLoaded(ad: RewardAdapter) {

    }

    override fun onAdClosed(ad: RewardAdapter) {
        (view.rewardListener as? GenericAdReward.Listener)?.onAdOpened()
        view.release()
    }

    override fun onAdFailedToLoad(ad: RewardAdapter, error: AdFailure) {
        val message = "PubMaticRewardView -" + "onAdFailedToLoad with error $error"
        // The log line depends on AdsLogger.enabled. The listener receives the message either way.
        if (AdsLogger.enabled){
            Log.e("AdsManager", message, null)
        }
        view.rewardListener?.onAdLoadFailure(message)
        view.release()
    }

    override fun onAdFailedToShow(ad: RewardAdapter, error: AdFailure) {
        val message = "PubMaticRewardView -" + "onAdFailedToShow with error $error"
        if (AdsLogger.enabled){
            Log.e("AdsManager", message, null)
        }
        (view.rewardListener as? GenericAdReward.Listener)?.onAdOpenFailure(message)
        view.release()
    }

    override fun onAdShown(ad: RewardAdapter) {
        (view.rewardListener as? GenericAdReward.Listener)?.onAdClosed()
    }

    override fun onAdClicked(ad: RewardAdapter) {
        view.rewardListener?.onAdLoadSuccess(null)
    }

    override fun onAdRefreshed(ad: RewardAdapter?) {

    }

    override fun onReceiveReward(ad: RewardAdapter, reward: Reward) {
        val message = "PubMaticRewardView - " + "onReceiveReward $reward"
        (view.rewardListener as? GenericAdReward.Listener)?.onRewardEarned(reward)
        view.release()
    }
}
