/*
 * Produces interstitial ads: each createAd call builds a new interstitial view from the caller's
 * context and lifecycle owner plus the identifiers, test flag, targeting list and consent source
 * held here. It reports config type "interstitial" with no refresh interval or fixed height.
 */
package unnamed

import android.content.Context
import androidx.lifecycle.LifecycleOwner
import tv.zenbetix.adsmanager.common.GenericAd
import tv.zenbetix.adsmanager.pubmatic.PubMaticInterstitialView

class PubMaticInterstitialAdFactory(private val publisherId: String,
                                    private val profileId: Int,
                                    private val adTagId: String,
                                    private val zoneId: String,
                                    targetingList: ArrayList<Bidder>?,
                                    private val isTestMode: Boolean,
                                    private val consentReader: ConsentSource) : AdFactory {
    /**
     * The same list object goes to every created view, so later caller changes to it stay visible
     * there.
     */
    private val targetingList: List<Bidder>? = targetingList

    override fun getConfigType(): String = "interstitial"
    override fun getRefreshInterval(): Int? = null
    override fun getFixHeight(): Int? = null

    override fun createAd(context: Context, lifecycleOwner: LifecycleOwner): GenericAd {
        return PubMaticInterstitialView(context, lifecycleOwner,
                publisherId, profileId, adTagId, zoneId, isTestMode, targetingList, consentReader)
    }
}
