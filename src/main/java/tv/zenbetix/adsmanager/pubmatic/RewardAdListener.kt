/*
 * Turns PubMatic rewarded ad callbacks into calls on a PubMaticRewardView's GenericAdReward
 * listener. Close, load failure, show failure and reward each forward to rewardListener and then
 * call view.release(); received and opened only forward, and click and expiry do nothing. All
 * events except load success and load failure reach the listener only when it is a
 * GenericAdReward.RewardAdListener.
 */
package tv.zenbetix.adsmanager.pubmatic

import android.util.Log
import tv.zenbetix.adsmanager.common.GenericAdReward
import com.pubmatic.sdk.common.POBError
import unnamed.AdsLoader
import com.pubmatic.sdk.openwrap.rewarded.POBReward
import com.pubmatic.sdk.openwrap.rewarded.POBRewardedAd

class RewardAdListener(private val view: PubMaticRewardView) : POBRewardedAd.RewardCallback() {

    override fun onAdClicked(ad: POBRewardedAd) {

    }

    override fun onAdClosed(ad: POBRewardedAd) {
        (view.rewardListener as? GenericAdReward.RewardAdListener)?.onAdClosed()
        view.release()
    }

    override fun onAdFailedToLoad(ad: POBRewardedAd, error: POBError) {
        val message = "PubMaticRewardView -" + "onAdFailedToLoad with error $error"
        // The log line depends on AdsLoader.debugMode. The listener receives the message either way.
        if (AdsLoader.debugMode){
            Log.e("AdsManager", message, null)
        }
        // The base listener type is used here, so this call reaches any rewardListener, unlike the
        // cast calls in the other callbacks.
        view.rewardListener?.onAdLoadFailure(message)
        view.release()
    }

    override fun onAdFailedToShow(ad: POBRewardedAd, error: POBError) {
        val message = "PubMaticRewardView -" + "onAdFailedToShow with error $error"
        if (AdsLoader.debugMode){
            Log.e("AdsManager", message, null)
        }
        (view.rewardListener as? GenericAdReward.RewardAdListener)?.onAdOpenFailure(message)
        view.release()
    }

    override fun onAdOpened(ad: POBRewardedAd) {
        (view.rewardListener as? GenericAdReward.RewardAdListener)?.onAdOpened()
    }

    override fun onAdReceived(ad: POBRewardedAd) {
        view.rewardListener?.onAdLoadSuccess(null)
    }

    override fun onAdExpired(ad: POBRewardedAd?) {

    }

    override fun onReceiveReward(ad: POBRewardedAd, reward: POBReward) {
        val message = "PubMaticRewardView - " + "onReceiveReward $reward"
        (view.rewardListener as? GenericAdReward.RewardAdListener)?.onRewardEarned(reward)
        view.release()
    }
}
