/*
 * Sets up and drives the ad stack. The constructor checks the page hit id, builds an AdsInitConfig
 * and starts AdsInit on a background scope. AdsInit receives a callback that later launches
 * AdvertProviderCoroutine in the process lifecycle scope. After that, the controller answers
 * view-side questions. It sizes and configures banners by alias and reports whether ads may show.
 * It also tells whether enough time has passed since the last interstitial.
 */
package unnamed

import android.content.Context
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.dev.voici.R
import com.telsanex.youpub.ads.PrerollDailymotionConfig
import com.telsanex.youpub.ads.PrerollPlacement
import java.util.regex.Pattern
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import tv.zenbetix.adsmanager.view.GenericBannerView

class AdsController(
    context: Context,
    debugMode: Boolean,
    val adsEnabled: Boolean,
    pageHitId: String,
    advertProviders: Set<AdProvider>,
    val remoteConfig: RemoteConfig,
    val consentReader: ConsentSource,
    val preferenceController: AppPreferences
) {
    /**
     * These values are read once, when the controller is built, so later configuration or
     * remote-config changes are not seen through them.
     */
    val isTablet = context.isTablet()
    val density = context.resources.displayMetrics.density
    val bannerRefreshInterval = remoteConfig.bannerRefreshInterval()
    init {
        val applicationContext = context.applicationContext

        // Example: "abc_0123abcd-ab12-cd34-ef56-0123456789ab_1234567890" matches, but any
        // uppercase letter or a trailing part that is not exactly ten digits makes the constructor
        // throw.
        val pattern =
            Pattern.compile("^[a-z0-9]{3,5}_[0-9a-z]{8}-[0-9a-z]{4}-[0-9a-z]{4}-[0-9a-z]{4}-[0-9a-z]{12}_[0-9]{10}$")
        if (!pattern.matcher(pageHitId).matches()) {
            throw IllegalArgumentException(
                "pageHitID $pageHitId does not match this regex ^[a-z0-9]{3,5}_[0-9a-z]{8}-[0-9a-z]{4}-[0-9a-z]{4}-[0-9a-z]{4}-[0-9a-z]{12}_[0-9]{10}$"
            )
        }

        // The negation of adsEnabled is passed, so this positional flag is true exactly when ads
        // are switched off.
        val initConfig = AdsInitConfig(
            advertProviders.toTypedArray(), !adsEnabled, debugMode, false, applicationContext,
            AdsSource.Asset(),
            "5.20.0",
            1, pageHitId,
            PageSettings(7), consentReader, context.getString(
                R.string.host_website_url
            )
        )

        val dpa: CoroutineDispatcher = Dispatchers.Default
        // This scope is built on Dispatchers.Default and is tied to no lifecycle. It is also
        // handed to initWith.
        val configCall = CoroutineScope(dpa)
        // AdsInit.initWith decides when this callback runs. The provider coroutine then lives in
        // the process-wide lifecycle scope, not in this scope.
        val startInit: () -> Unit = {
            ProcessLifecycleOwner.get().lifecycleScope.launch { AdvertProviderCoroutine(this@AdsController).invoke() }
        }

        configCall.launch { AdsInit.initWith(initConfig, configCall, startInit) }
    }
    fun createPreroll(context: Context): PrerollPlacement? {
        // Only add preroll if it is enabled
        return if (adsEnabled) {
            consentReader.getGrantedConsents()
            PrerollPlacement(
                dailymotion = PrerollDailymotionConfig(
                    "/YOUR_NETWORK_CODE/YOUR_PREROLL_AD_UNIT"
                )
            )
        } else null
    }
    fun configureBanner(
        view: GenericBannerView,
        adAlias: String,
        loader: VectorBadgeDrawable?,
        showCloseButton: Boolean
    ) {
        // An alias with no factory leaves the view untouched.
        val adSize = AdsLoader.adFactories[adAlias]
        if (adSize != null) {
            val size = adSize.getFixHeight()
            if (size != null) {
                // The fixed height is in dp. For example, 50 at density 2.625 gives 131.25, which
                // is truncated to 131 px.
                view.sizeOverride = (size * density).toInt()
            }
            if (loader != null) {
                val loadingView = ImageLoadingView(view.context, loader)
                view.useLoader = true
                view.loader = loadingView
            } else {
                val loadingView = LoadingFrameLayout(view.context)
                view.useLoader = true
                view.loader = loadingView
            }
            // Only a positive interval overrides the view. Null or 0 keeps whatever the view
            // already has.
            val refreshInterval = adSize.getRefreshInterval()
            if (refreshInterval != null && refreshInterval > 0) view.refreshInterval =
                refreshInterval
            view.showCloseButton = showCloseButton
        }
    }
    val otherListBannerAliases: List<String>
        get() = if (canShowAds()) listOf<String>(
            "bannerOtherListHaut",
            "bannerOtherListBas",
            "bannerOtherListBas2"
        ) else emptyList()
    fun canShowAds(): Boolean {
        return adsEnabled && consentReader.getGrantedConsents() == PermissionStatus.GRANTED
    }

    val isInterstitialDue: Boolean
        get() {
            val rate = remoteConfig.interstitialRate()
            val prefs = preferenceController.sharedPreferencesLazy.get()
            val lastTimeAdShowed = prefs.getLong(
                "pref_last_time_interstitial_showed",
                -1L
            )
            // The rate is in seconds. If the last show was at 1,000,000 ms and the rate is 60, the
            // interstitial is due once the clock passes 1,060,000. The default of -1 means it is
            // due as soon as now exceeds rateMs - 1.
            val rateMs = rate * 1000
            return lastTimeAdShowed + rateMs < System.currentTimeMillis()
        }

    /** How long the splash waits at most for its interstitial, from the remote config (ms). */
    val interstitialTimeout: Long
        get() = remoteConfig.adLaunchInterTimeoutMs

    /** The preferences, as the splash names them. */
    val preferences: AppPreferences
        get() = preferenceController
}
