/*
 * Configures ad SDKs at startup and turns JSON placement messages into ad factories. initialize()
 * sets up Google Mobile Ads, registers a test device when testMode is on, passes app info and log
 * settings to OpenWrap, and, only when initEnabled, prepares AdRegistration's key, logging,
 * testing and supported versions. parse() reads the placement ids, chooses a banner size from
 * adFormat, and asks buildBidders() to turn any hbProviders entries into bidders, which it does
 * only for amazon providers when initEnabled. activate() and deactivate() flip the flag that
 * isReady() returns.
 */
package unnamed

import android.app.Application
import android.content.Context
import android.provider.Settings
import android.util.Size
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.RequestConfiguration
import com.amazon.device.ads.DTBAdSize
import com.amazon.aps.shared.APSAnalytics
import com.amazon.device.ads.AdRegistration
import com.amazon.device.ads.AdRegistration as SdkStarter
import com.amazon.device.ads.AdRegistration as VersionRegistry
import com.amazon.device.ads.DTBLogLevel
import com.amazon.device.ads.DtbDeviceData
import com.amazon.device.ads.DtbLog
import com.amazon.device.ads.DtbMetrics
import com.pubmatic.sdk.common.OpenWrapSDK
import com.pubmatic.sdk.common.OpenWrapSDK.LogLevel
import com.pubmatic.sdk.common.models.POBApplicationInfo
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import java.net.MalformedURLException
import java.net.URL
import java.security.MessageDigest
import java.util.Arrays
import java.util.Locale

class PubMaticAdProvider(private val context: Application, private val config: ConsentSource, private val initEnabled: Boolean): AdProvider {

    /**
     * Passed as the first argument of every ad spec that parse() builds.
     */
    private val initialize: String = "YOUR_PUBLISHER_ID"
    /**
     * Converted to a URL for the OpenWrap application info during initialize().
     */
    private val appStoreUrl = "https://play.google.com/store/apps/details?id=com.example.magazine"
    /**
     * Key used to create AdRegistration, and compared with its current key on later calls.
     */
    private val appId = "YOUR_APP_KEY"
    /**
     * Gates test-device registration and AdRegistration testing in initialize(), and is forwarded
     * to every ad spec.
     */
    private val testMode = false
    /**
     * Returned as key to identify this provider.
     */
    private val partnerName = "pubmatic"

    override fun onConsentUpdated() {
    }

    /**
     * Set by activate(), cleared by deactivate() and reported by isReady(); false until activate()
     * is called.
     */
    private var loaded = false

    override fun isReady(): Boolean {
        return loaded
    }

    override fun initialize(context: Context, locationPermission: PermissionStatus, subjectToGdprStatus: PermissionStatus, androidDebugMode: Boolean, adsDebugMode: Boolean) {
        //Initialize google mobile ads
        MobileAds.initialize(context)
        //Register this device as a test device
        if(testMode) {
            // A test device is named by the MD5 digest of ANDROID_ID written as hex, two
            // characters per byte.
            val androidId = Settings.Secure.getString(
                context.contentResolver,
                Settings.Secure.ANDROID_ID
            )
            val digest = MessageDigest.getInstance("MD5")
            val bytes = digest.digest(androidId.toByteArray())
            val stringBuilder = StringBuilder(2 * bytes.size)
            for (b in bytes) {
                // The mask keeps negative bytes in range: 0xA7 is -89, shifted it gives -6, masked
                // it gives 10, so 'A' is appended and then '7'.
                stringBuilder.append("0123456789ABCDEF"[b.toInt() shr 4 and 0x0f])
                stringBuilder.append("0123456789ABCDEF"[b.toInt() and 0x0f])
            }
            // Uppercasing in the root locale keeps the id independent of the device language.
            val md5 = stringBuilder.toString().lowercase().uppercase(Locale.ROOT)
            val configuration = RequestConfiguration.Builder()
                .setTestDeviceIds(listOf(md5)).build()
            MobileAds.setRequestConfiguration(configuration)
        }
        // On a malformed store URL only a stack trace is printed, and the info is still handed to
        // OpenWrap without it.
        val appInfo = POBApplicationInfo()
        try {
            appInfo.storeURL = URL(appStoreUrl)
        } catch (e: MalformedURLException) {
            e.printStackTrace()
        }
        OpenWrapSDK.setApplicationInfo(appInfo)

        //Show logs if in debug
        OpenWrapSDK.setLogLevel(if(androidDebugMode) LogLevel.Debug else LogLevel.Off)

        // OpenWrap may use location only when adsDebugMode is true.
        OpenWrapSDK.allowLocationAccess(adsDebugMode)

        // AdRegistration is configured only here; buildBidders checks the same flag, so with it
        // false no bidders are ever built.
        if (initEnabled) {
            //Create core with context and appid
            if (AdRegistration.instance == null) {
                // The first call creates and starts the core; a later call with a different key
                // swaps the key and resets DtbMetrics instead, and one with the same key changes
                // neither.
                AdRegistration.instance = AdRegistration(context, appId)
                SdkStarter.start()
            } else if (appId != AdRegistration.appKey) {
                AdRegistration.appKey = appId
                DtbMetrics.instance = DtbMetrics()
            }

            val contextHolder = DtbDeviceData(context)

            //Show logs if in debug
            try {
                // The level depends only on androidDebugMode; a RuntimeException is logged and
                // reported, and setup continues.
                DtbLog.level = if(androidDebugMode) 1 else 6
            } catch (ex: RuntimeException) {
                val tag = "n5"
                val message = "Fail to execute enableLogging method"
                DtbLog.error(tag, message)
                APSAnalytics.report(
                    2,
                    1,
                    message,
                    ex
                )
            }

            // With testMode false, testing is switched off; failures here are handled the same way
            // as in the log-level step.
            try {
                if (!testMode) {
                    AdRegistration.testingEnabled = false
                } else {
                    // Uses the context held by AdRegistration, not the one passed to initialize().
                    val appContext = AdRegistration.context
                    val installerPackageName = appContext.packageManager
                        .getInstallerPackageName(appContext.packageName)
                    //Testing is only turned on when the app was not installed from a store
                    if (installerPackageName.isNullOrEmpty()) {
                        AdRegistration.testingEnabled = testMode
                        DtbLog.testing = testMode
                    }
                }
            } catch (ex: RuntimeException) {
                val tag = "n5"
                val message = "Fail to execute enableTesting method"
                DtbLog.error(tag, message)
                APSAnalytics.report(
                    2,
                    1,
                    message,
                    ex
                )
            }

            // SDK logging follows adsDebugMode, separately from the log level chosen by
            // androidDebugMode above.
            AdRegistration.loggingEnabled = adsDebugMode

            //Register the supported versions
            val omVersions = arrayOf<String?>(
                "1.0",
                "2.0",
                "3.0"
            )
            // Starting from a fresh array means repeated initialize() calls do not accumulate
            // duplicate versions.
            VersionRegistry.versions = JSONArray()
            val knownVersions = Arrays.asList(*VersionRegistry.knownVersions)
            for (version in omVersions) {
                // Null entries are logged and skipped; versions missing from knownVersions are
                // still added.
                if (version == null) {
                    DtbLog.error("if0", "null custom version supplied")
                } else {
                    if (!knownVersions.contains(version)) {
                        DTBLogLevel.fromLevel(DtbLog.level)
                    }
                    VersionRegistry.versions.put(version)
                }
            }
            VersionRegistry.cached = null
            VersionRegistry.resolved = false
            AdRegistration.mode = 4
            VersionRegistry.cached = null
            VersionRegistry.resolved = false
        }
    }

    /**
     * type, profileId, openWrapAdUnitId and dfpAdUnitId are required, so a missing one throws
     * JSONException before any branch runs; an unknown type throws MessageException.
     */
    override fun parse(message: JSONObject): AdFactory {
        val adSource: String = message.getString("type")
        val placementId = message.getInt("profileId")
        val adUnitID = message.getString("openWrapAdUnitId")
        val dfpAd = message.getString("dfpAdUnitId")
        return when(adSource) {
            "banner" -> {
                // An absent or unrecognised adFormat falls through to the 320x50 default.
                val setSize: String = message.optString("adFormat")

                //Crée la taille en fonction du format de la bannière
                val adSize = when(setSize){
                    "medium_rectangle" -> {
                        Size(300, 250)
                    }
                    "leaderboard" -> {
                        Size(728, 90)
                    }
                    "smart_banner" -> {
                        // Sized by screen height in dp: 360 gives 320x32, 600 gives 320x50 and 800
                        // gives 728x90; exactly 400 or 720 also gives 320x50.
                        val displayMetrics = context.resources.configuration
                        if (displayMetrics.screenHeightDp < 400) {
                            // < 400dp banner for mobile
                            Size(320, 32)
                        } else if (displayMetrics.screenHeightDp > 720) {
                            // > 720dp banner for tablet
                            Size(728, 90)
                        } else {
                            // otherwise, 50dp banner
                            Size(320, 50)
                        }
                    }
                    "large_banner" -> {
                        Size(320, 100)
                    }
                    "full_banner" -> {
                        Size(468, 60)
                    }

                    else -> {
                        Size(320, 50)
                    }
                }
                // optInt yields 0 for an absent key, so an absent value and an explicit 0 both
                // become null.
                val refreshInterval: Int? = message.optInt("refreshInterval").takeIf { it != 0 }
                val autoHeight: Int? = message.optInt("fixHeight").takeIf { it != 0 }

                //Initialize bidders for prebid
                val hbProviders = message.optJSONArray("hbProviders")
                val bidders = if (hbProviders != null) {
                    // adSize is used only for the width and height of the amazon banner bidder.
                    buildBidders(hbProviders, "banner", adSize )
                } else {
                    null
                }

                // The spec receives the format name; the computed adSize reaches it only through
                // the bidders.
                return PubMaticBannerAdSpec(refreshInterval, autoHeight, initialize, placementId, adUnitID, dfpAd, bidders, testMode, config, setSize)
            }
            "interstitial" -> {
                //Init bidders for prebid
                val hbProviders = message.optJSONArray("hbProviders")
                val bidders = if (hbProviders != null) {
                    // Interstitial and reward pass no size; their amazon bidders use
                    // DTBInterstitialAdSize instead.
                    buildBidders(hbProviders, "interstitial",null)
                } else {
                    null
                }

                return PubMaticInterstitialAdFactory(initialize, placementId, adUnitID, dfpAd, bidders, testMode, config)
            }
            "reward" -> {
                //Init bidders for prebid
                val hbProviders = message.optJSONArray("hbProviders")
                val bidders = if (hbProviders != null) {
                    buildBidders(hbProviders, "reward",null)
                } else {
                    null
                }

                return PubMaticRewardAdSpec(initialize, placementId, adUnitID, dfpAd, bidders, testMode, config)
            }
            else -> throw MessageException("PubMaticAdProvider type $adSource unhandled")
        }
    }

    override fun deactivate() {
        loaded = false
    }

    override fun activate() {
        loaded = true
    }

    override val key get() = partnerName

    /**
     * Providers are read in order, and each one needs providerName and providerConfig or a
     * JSONException propagates. Only amazon entries with initEnabled and a known adFormat add a
     * bidder, so the result may be empty but is never null.
     */
    @Throws(JSONException::class)
    fun buildBidders(hbProviders: JSONArray, adFormat: String, size: Size?): ArrayList<Bidder> {
        val bidders = arrayListOf<Bidder>()
        (0 until hbProviders.length()).forEach {
            val provider: JSONObject = hbProviders.getJSONObject(it)
            val hbProvider: String = provider.getString("providerName")
            val hbConfig: JSONObject = provider.getJSONObject("providerConfig")
            val bidder: Bidder? = when(hbProvider){
                "amazon" -> {
                    if (initEnabled) {
                        // slotUUID is required only for entries that reach this point.
                        val slotId = hbConfig.getString("slotUUID")
                        when (adFormat) {
                            "banner" -> {
                                // A null size, as in interstitial and reward calls, yields 0 for
                                // both dimensions.
                                val bannerWidth = size?.width ?: 0
                                val bannerHeight = size?.height ?: 0
                                val amazonAdSize = DTBAdSize(bannerWidth, bannerHeight, slotId)
                                // A dimension of 9999 throws IllegalArgumentException, which
                                // propagates out of parse().
                                if (bannerWidth == 9999 || bannerHeight  == 9999) {
                                    throw IllegalArgumentException("Invalid size passed, Please use DTBInterstitialAdSize for interstitial ads.")
                                }
                                Bidder(amazonAdSize)
                            }
                            "interstitial" -> {
                                val amazonInterstitialAdSize = DTBAdSize.DTBInterstitialAdSize(slotId)
                                Bidder(amazonInterstitialAdSize)
                            }
                            "reward" -> {
                                //Les rewaed ont le même format que les interstitials
                                val rewardInterstitialAdSize = DTBAdSize.DTBInterstitialAdSize(slotId)
                                Bidder(rewardInterstitialAdSize)
                            }
                            else -> null
                        }
                    } else {
                        null
                    }
                }
                else -> null
            }
            // Null results are dropped, so the list holds only built bidders.
            bidder?.run { bidders.add(this) }
        }
        return bidders
    }
}
