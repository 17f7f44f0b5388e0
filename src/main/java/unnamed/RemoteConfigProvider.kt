/*
 * Exposes app settings held in a remote configuration store. Each getter reads its value by key at
 * every access, without caching. Construction requests defaults from an XML resource. In dev mode
 * it then fetches with a zero interval and activates the result; otherwise it only initializes the
 * store. Numeric settings arrive as Long, and some are narrowed to Int.
 */
package unnamed

import android.content.Context
import com.dev.voici.R

class RemoteConfigProvider(
    context: Context,
    val devMode: Boolean
) : RemoteConfig {

    /**
     * Every getter reads through this instance, so callers get whatever it holds at the moment of
     * the call.
     */
    val remoteConfig: RemoteConfigValues = RemoteConfigValues(context)

    /**
     * Not read from the remote store, this value is fixed in code.
     */
    override val contactUrl: String
        get() = "https://support-portal.example"

    override val cguUrl: String
        get() = remoteConfig.getString(REMOTE_CONFIG_KEY_URL_CGU)

    override val urlLegal: String
        get() = remoteConfig.getString(REMOTE_CONFIG_KEY_URL_LEGAL)

    override fun isAdsEnabled(): Boolean = remoteConfig.getBoolean(REMOTE_CONFIG_KEY_ADS_ENABLED)

    override val autoPromoPosition: Int
        get() = remoteConfig.getLong(REMOTE_CONFIG_KEY_AUTO_PROMO_POSITION).toInt()

    override val isAutoPromoEnabled: Boolean
        get() = remoteConfig.getBoolean(REMOTE_CONFIG_KEY_AUTO_PROMO_ENABLE)

    override val autoPromoCoverUrl: String
        get() = remoteConfig.getString(REMOTE_CONFIG_KEY_AUTO_PROMO_COVER_URL)

    override val autoPromoShopUrl: String
        get() = remoteConfig.getString(REMOTE_CONFIG_KEY_AUTO_PROMO_SHOP_URL)

    override val mediarithmicsKeyId: String
        get() = remoteConfig.getString(REMOTE_CONFIG_KEY_MEDIARITHMICS_KEY_ID)

    override val mediarithmicsSecretKey: String
        get() = remoteConfig.getString(REMOTE_CONFIG_KEY_MEDIARITHMICS_SECRET_KEY)

    override val mediarithmicsAppId: String
        get() = remoteConfig.getString(REMOTE_CONFIG_KEY_MEDIARITHMICS_APP_ID)

    override val isCmpEnabled: Boolean
        get() = remoteConfig.getBoolean(REMOTE_CONFIG_KEY_CMP_ENABLED)

    override fun getOutbrainId(mobile: Boolean): String {
        // Chooses between two keys: mobile true reads the mobile id, and false reads the tab id.
        return remoteConfig.getString(if (mobile) REMOTE_CONFIG_KEY_OUTBRAIN_MOBILE_ID else REMOTE_CONFIG_KEY_OUTBRAIN_TAB_ID)
    }

    override val followAction: String
        get() = remoteConfig.getString(REMOTE_CONFIG_KEY_FOLLOW_ACTION)

    override val localFavoritePeopleLimit: Int
        get() = remoteConfig.getLong(REMOTE_CONFIG_KEY_LOCAL_FAVORITE_PEOPLE_LIMIT).toInt()

    override val isVideoAutoPlay: Boolean
        get() = remoteConfig.getBoolean(REMOTE_CONFIG_KEY_VIDEO_AUTO_PLAY)

    override val isRelatedVideoAutoPlay: Boolean
        get() = remoteConfig.getBoolean(REMOTE_CONFIG_KEY_RELATED_VIDEO_AUTO_PLAY)

    override val isAdsHeaderBiddingAmazonActive: Boolean
        get() = remoteConfig.getBoolean(REMOTE_CONFIG_KEY_ADVERT_HEADER_BIDDING_AMAZON_ACTIVE)

    /**
     * The unit is carried in the key name, seconds here and milliseconds below, and no conversion
     * is done.
     */
    override val adsInterReturnFromBackgroundCappingSec: Long
        get() = remoteConfig.getLong(REMOTE_CONFIG_KEY_ADVERT_INTER_RETURN_FROM_BACKGROUND_CAPPING_SEC)

    override val adLaunchInterTimeoutMs: Long
        get() = remoteConfig.getLong(REMOTE_CONFIG_KEY_ADVERT_LAUNCH_INTER_TIMEOUT_MS)

    override val isLoginMandatory: Boolean
        get() = remoteConfig.getBoolean(REMOTE_CONFIG_KEY_LOGIN_MANDATORY)

    /**
     * Runs after the property initializers above, so remoteConfig already exists when it is used.
     */
    init {
        with(remoteConfig) {
            setDefaultsAsync(R.xml.remote_config_default)
            // activate is chained with onSuccessTask, so it runs only after a successful fetch,
            // and the constructor returns without waiting for either.
            if (devMode) {
                // Fetch without minimum interval, then activate
                fetch(0L).onSuccessTask { activate() }
            } else {
                // Outside dev mode no fetch is started here.
                ensureInitialized()
            }
        }
    }

    /**
     * Key names in the remote store, each read by its matching getter above.
     */
    companion object {
        private const val REMOTE_CONFIG_KEY_URL_CGU = "url_cgu"
        private const val REMOTE_CONFIG_KEY_URL_LEGAL = "url_legal"
        private const val REMOTE_CONFIG_KEY_MEDIARITHMICS_KEY_ID = "mediarithmics_key_id"
        private const val REMOTE_CONFIG_KEY_MEDIARITHMICS_SECRET_KEY = "mediarithmics_secret_key"
        private const val REMOTE_CONFIG_KEY_MEDIARITHMICS_APP_ID = "mediarithmics_app_id"
        private const val REMOTE_CONFIG_KEY_OUTBRAIN_TAB_ID = "ads_outbrain_tab_id"
        private const val REMOTE_CONFIG_KEY_OUTBRAIN_MOBILE_ID = "ads_outbrain_mobile_id"
        private const val REMOTE_CONFIG_KEY_AUTO_PROMO_ENABLE = "auto_promo_enable"
        private const val REMOTE_CONFIG_KEY_AUTO_PROMO_POSITION = "auto_promo_position"
        private const val REMOTE_CONFIG_KEY_AUTO_PROMO_COVER_URL = "auto_promo_cover_url"
        private const val REMOTE_CONFIG_KEY_AUTO_PROMO_SHOP_URL = "auto_promo_shop_url"
        private const val REMOTE_CONFIG_KEY_CMP_ENABLED = "cmp_enabled"

        private const val REMOTE_CONFIG_KEY_FOLLOW_ACTION = "follow_action"
        private const val REMOTE_CONFIG_KEY_LOCAL_FAVORITE_PEOPLE_LIMIT = "local_favorite_people_limit"
        private const val REMOTE_CONFIG_KEY_VIDEO_AUTO_PLAY = "video_auto_play"
        private const val REMOTE_CONFIG_KEY_RELATED_VIDEO_AUTO_PLAY = "related_video_auto_play"
        private const val REMOTE_CONFIG_KEY_ADVERT_HEADER_BIDDING_AMAZON_ACTIVE = "ads_header_bidding_amazon_active"
        private const val REMOTE_CONFIG_KEY_ADVERT_INTER_RETURN_FROM_BACKGROUND_CAPPING_SEC =
            "ads_inter_return_from_background_capping_sec"
        private const val REMOTE_CONFIG_KEY_ADVERT_LAUNCH_INTER_TIMEOUT_MS = "ad_launch_inter_timeout_ms"

        private const val REMOTE_CONFIG_KEY_LOGIN_MANDATORY = "login_mandatory"
        private const val REMOTE_CONFIG_KEY_ADS_ENABLED = "ads_enabled"
    }
}
