package unnamed

import android.content.Context
import androidx.lifecycle.LifecycleOwner
import tv.zenbetix.adsmanager.common.GenericAd

/**
 * Builds the ad of one alias of the ads configuration (`interSplashscreen`,
 * `bannerHomeListHaut`, ...): a provider's banner/interstitial/reward, or an [AdCascade] that
 * tries several aliases in turn. [AdsLoader.adFactories] holds one per alias.
 */
interface AdFactory {

    /** The kind of ad: "banner", "interstitial", "reward", ... */
    fun getConfigType(): String

    /** Seconds between two banner refreshes, or null for none. */
    fun getRefreshInterval(): Int?

    /** Fixed banner height in dp, or null to wrap the ad. */
    fun getFixHeight(): Int?

    /** A new ad bound to [lifecycleOwner], or null when none can be built. */
    fun createAd(context: Context, lifecycleOwner: LifecycleOwner): GenericAd?
}
