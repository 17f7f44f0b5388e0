package tv.zenbetix.adsmanager.common

import android.content.Context
import androidx.lifecycle.LifecycleOwner

internal abstract class GenericAdReward (context: Context, lifecycleOwner: LifecycleOwner) : GenericAdInterstitial(context, lifecycleOwner) {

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
