package unnamed

import android.content.Context
import androidx.lifecycle.LifecycleOwner
import tv.zenbetix.adsmanager.common.GenericAd
import tv.zenbetix.adsmanager.pubmatic.PubMaticBannerView

/**
 * The factory of a `banner` entry of the ads configuration for PubMatic (as
 * [PubMaticAdProvider] reads it): each ad is a new [PubMaticBannerView] of the entry's OpenWrap
 * and Ad Manager ad units, sizes ([adFormat]) and header bidders, refreshed every
 * [refreshInterval] seconds and [fixHeight] dp high when given.
 */
class PubMaticBannerAdSpec(
    private val refreshInterval: Int?,
    private val fixHeight: Int?,
    private val publisherId: String,
    private val profileId: Int,
    private val openWrapAdUnitId: String,
    private val dfpAdUnitId: String,
    private val bidders: List<Bidder>?,
    private val testMode: Boolean,
    private val consentReader: ConsentSource,
    private val adFormat: String
) : AdFactory {

    override fun getConfigType(): String = "banner"

    override fun getRefreshInterval(): Int? = refreshInterval

    override fun getFixHeight(): Int? = fixHeight

    override fun createAd(context: Context, lifecycleOwner: LifecycleOwner): GenericAd =
        PubMaticBannerView(
            context, lifecycleOwner, publisherId, profileId, openWrapAdUnitId, dfpAdUnitId, testMode,
            adFormat, bidders, consentReader
        )
}
