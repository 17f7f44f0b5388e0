/*
 * Reward ad factory that holds its constructor settings and passes them to a new
 * PubMaticRewardView in createAd. It reports no refresh interval and no fixed height, and its
 * config type is reward.
 */
package unnamed

import android.content.Context
import androidx.lifecycle.LifecycleOwner
import tv.zenbetix.adsmanager.common.GenericAd
import tv.zenbetix.adsmanager.pubmatic.PubMaticRewardView

internal class PubMaticRewardAdSpec(
    private val publisherId: String,
    private val priority: Int,
    private val adUnit: String,
    private val targetKey: String,
    private val rewardTiers : ArrayList<Bidder>?,
    private val testMode: Boolean,
    private val consentReader: ConsentSource
) : AdFactory {

    override fun getRefreshInterval(): Int? = null

    override fun getConfigType(): String = "reward"

    override fun getFixHeight(): Int? = null

    override fun createAd(context: Context, lifecycleOwner: LifecycleOwner): GenericAd {
        // Argument order differs from the constructor here: testMode comes before rewardTiers.
        return PubMaticRewardView(context, lifecycleOwner, publisherId, priority, adUnit, targetKey, testMode, rewardTiers, consentReader)
    }

}
