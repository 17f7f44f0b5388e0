package unnamed

/**
 * The app's remote flags (Firebase Remote Config keys, with in-app defaults in
 * `res/xml/remote_config_default.xml`): legal URLs, auto-promo cell, Mediarithmics keys, CMP,
 * Outbrain widget ids, video auto-play, and the ad timing rules the ads layer applies.
 * [RemoteConfigProvider] reads each value from Firebase on every call.
 */
interface RemoteConfig {
    val contactUrl: String
    val cguUrl: String
    val urlLegal: String
    val autoPromoPosition: Int
    val isAutoPromoEnabled: Boolean
    val autoPromoCoverUrl: String
    val autoPromoShopUrl: String
    val mediarithmicsKeyId: String
    val mediarithmicsSecretKey: String
    val mediarithmicsAppId: String
    val isCmpEnabled: Boolean
    fun getOutbrainId(mobile: Boolean): String
    val followAction: String
    val localFavoritePeopleLimit: Int
    val isVideoAutoPlay: Boolean
    val isRelatedVideoAutoPlay: Boolean
    val isAdsHeaderBiddingAmazonActive: Boolean
    val adsInterReturnFromBackgroundCappingSec: Long
    val adLaunchInterTimeoutMs: Long
    val isLoginMandatory: Boolean

    /**
     * Minimum time in seconds between two interstitials (the capping): the interstitial
     * capping key of the remote config.
     */
    fun interstitialRate(): Long = adsInterReturnFromBackgroundCappingSec

    /**
     * Refresh interval in seconds that banners use when their own configuration gives none;
     * null keeps each banner's own interval. The remote config has no key for it.
     */
    fun bannerRefreshInterval(): Int? = null

    /** Whether the app shows ads at all (key `ads_enabled`); a list shows banners only then. */
    fun isAdsEnabled(): Boolean

    /**
     * The auto-promo cell's cover image URL as the news adapter reads it; null when the cell is
     * switched off.
     */
    val promoTitle: String?
        get() = if (isAutoPromoEnabled) autoPromoCoverUrl else null

    /** The link that the auto-promo cell opens; null when the cell is switched off. */
    val promoLink: String?
        get() = if (isAutoPromoEnabled) autoPromoShopUrl else null

    /** The row of the news lists where the auto-promo cell sits. */
    val promoPosition: Int
        get() = autoPromoPosition
}
