package tv.zenbetix.adsmanager.common

import android.content.Context
import unnamed.LifecycleHost

internal abstract class GenericAdReward (context: Context, lifecycleOwner: LifecycleHost) : GenericAdInterstitial(context, lifecycleOwner) {

    private var rewardListener: AdListener? = null

    /**
     * Only a RewardAdListener is stored. Any other listener clears rewardListener and leaves
     * interstitialListener unchanged.
     */
    final override fun setListener(listener: AdListener?) {
        rewardListener = listener?.takeIf { it is RewardAdListener }
    }

    interface RewardAdListener: InterstitialAdListener {
        fun onRewardEarned(rewardItem: Any?)
    }
}
