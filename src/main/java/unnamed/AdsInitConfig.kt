package unnamed

import android.content.Context

/**
 * What [AdsController] hands to [AdsInit] to start the [AdsLoader]: the providers, whether the
 * loader starts paused (ads disabled), debug and location flags, where the ads configuration is
 * read from, the app and configuration versions, the pageHitId that ads requests carry, the
 * options, the consent source and the publisher's site host.
 */
class AdsInitConfig(
    val providers: Array<AdProvider>,
    val paused: Boolean,
    val debugMode: Boolean,
    val locationAllowed: Boolean,
    val context: Context,
    val configuration: AdsSource,
    /** The app's version name, e.g. "5.20.0". */
    val appVersion: String,
    /** Version of the ads configuration format. */
    val adsVersion: Int,
    /** The pageHitId of this launch, which identifies the ad requests of the session. */
    val adsUserId: String,
    val options: PageSettings,
    /** Source of the user's consent, which the loader keeps as its privacy information. */
    val privacyInfo: ConsentSource,
    /** The publisher's site host, the fallback context of an ad that has no own title. */
    val adsProvider: String,
    /** Ads region; the app serves one region, so none is given by default. */
    val adsRegion: String? = null
) {
    /** The consent granted when the loader starts. */
    val consentState: PermissionStatus
        get() = privacyInfo.getGrantedConsents()
}
