package unnamed

import android.content.Context
import tv.zenbetix.adsmanager.common.GenericAd
import tv.zenbetix.adsmanager.pubmatic.PubMaticRewardView

internal class PubMaticRewardAdSpec(
    private val publisherId: String,
    private val priority: Int,
    private val adUnit: String?,
    private val targetKey: String?,
    private val rewardTiers : ArrayList<RewardTier>?,
    private val testMode: Boolean,
    private val consentReader: ConsentSource
) : AdSpec {

    /**
     * Priority is reported as null here; the constructor value reaches only the created view.
     */
    override fun getPriority(): Int? = null

    override fun getType(): String = "reward"

    override fun getRewardPriority(): Int? = null

    override fun createAd(context: Context, lifecycleOwner: ComponentOwner): GenericAd {
        // Builds a new view on each call; testMode is passed before rewardTiers.
        return PubMaticRewardView(context, lifecycleOwner, publisherId, priority, adUnit, targetKey, testMode, rewardTiers, consentReader)
    }

}
