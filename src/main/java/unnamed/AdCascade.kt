/*
 * Combines several ad keys into one waterfall ad. createAd asks AdsLoader for an ad for each key
 * and wraps the ads it gets in an interstitial or banner waterfall. The refresh interval and fixed
 * height come from the factory that AdsLoader.adFactories holds for the first key. Equality and
 * hash cover the config type, the label and the keys in order.
 */
package unnamed

import android.content.Context
import androidx.lifecycle.LifecycleOwner
import tv.zenbetix.adsmanager.common.AdWaterfallBanner
import tv.zenbetix.adsmanager.common.AdWaterfallInterstitial
import tv.zenbetix.adsmanager.common.GenericAd
import tv.zenbetix.adsmanager.common.GenericAdInterstitial

class AdCascade(
    private val configType: String,
    private val label: String,
    private val adKeys: ArrayList<String>
) : AdFactory {

    /**
     * Null when adKeys is empty or the first key has no factory; later keys are never consulted,
     * here or in getFixHeight.
     */
    override fun getRefreshInterval(): Int? =
        adKeys.firstOrNull()?.let { AdsLoader.adFactories[it] }?.getRefreshInterval()

    override fun getConfigType(): String = configType

    override fun getFixHeight(): Int? =
        adKeys.firstOrNull()?.let { AdsLoader.adFactories[it] }?.getFixHeight()

    /**
     * Keys without an ad are skipped. Returns null if no key yields an
     * ad.
     */
    override fun createAd(context: Context, lifecycleOwner: LifecycleOwner): GenericAd? {
        val adMap = HashMap<String, GenericAd>()
        adKeys.forEach {
            AdsLoader.getAd(context, lifecycleOwner, it)?.let { ad ->
                adMap.put(it, ad)
            }
        }
        // With no ad from any key there is nothing to wrap; otherwise both waterfalls receive the
        // full adKeys list, including keys that gave no ad.
        if (adMap.isEmpty()) return null
        // Whichever value the HashMap yields first decides the kind: an interstitial there gives
        // an interstitial waterfall, anything else a banner waterfall.
        return if (adMap.values.first() is GenericAdInterstitial) {
            AdWaterfallInterstitial(context, lifecycleOwner, adKeys, adMap)
        } else {
            AdWaterfallBanner(context, lifecycleOwner, adKeys, adMap)
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AdCascade) return false

        if (configType != other.configType) return false
        if (label != other.label) return false
        return adKeys == other.adKeys
    }

    override fun hashCode(): Int {
        var result = configType.hashCode()
        result = 31 * result + label.hashCode()
        result = 31 * result + adKeys.hashCode()
        return result
    }

    override fun toString(): String {
        return "Cascade $adKeys\nrefreshInterval=${getRefreshInterval()}\nfixHeight=${getFixHeight()}"
    }
}
