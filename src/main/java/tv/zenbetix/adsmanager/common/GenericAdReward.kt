/*
 * Interstitial variant whose listener must also handle earned rewards.
 */
package tv.zenbetix.adsmanager.common

import android.content.Context
import androidx.lifecycle.LifecycleOwner

abstract class GenericAdReward (context: Context, lifecycleOwner: LifecycleOwner) : GenericAdInterstitial(context, lifecycleOwner) {

    var rewardListener: AdListener? = null
        private set

    final override fun setListener(listener: AdListener?) {
        // The listener is stored in rewardListener only. One that is not a RewardAdListener leaves
        // it null, and interstitialListener is not changed here.
        rewardListener = listener?.takeIf { it is RewardAdListener }
    }

    interface RewardAdListener: InterstitialAdListener {
        fun onRewardEarned(rewardItem: Any?)
    }
}
