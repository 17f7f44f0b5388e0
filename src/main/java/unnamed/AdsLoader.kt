/*
 * Keeps process-wide ad state in a singleton. init copies an AdsInitConfig into its fields,
 * registers and initializes each provider, parses the configuration on the IO dispatcher, and then
 * moves loadState to 3 or 4. setLoadState and setPaused are the only writers of loadState and
 * paused, and each republishes readyFlow (and initializedFlow for setLoadState), so the flows
 * always match isReady and isInitialized. getAd builds an ad through a registered factory only
 * while the loader is ready.
 */
package unnamed

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleOwner
import java.util.HashMap
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.withContext
import tv.zenbetix.adsmanager.common.GenericAd

@SuppressLint("StaticFieldLeak")
@Suppress("Unused")
object AdsLoader {
    /**
     * Assigned in init; reading it before init has run throws
     * UninitializedPropertyAccessException.
     */
    lateinit var context: Context
    var debugMode: Boolean = false

    var locationAllowed: Boolean = false

    var consentState: PermissionStatus? = null

    var privacyInfo: ConsentSource? = null

    var adsProvider: String? = null

    var adsUserId: String? = null

    var adsVersion: Int = 0

    var adsRegion: String? = null

    var dispatcherHolder: CoroutineDispatcher? = null

    val adFactories: HashMap<String, AdFactory> = hashMapOf()

    val adLoaders: HashMap<String, AdProvider> = hashMapOf()

    /**
     * Starts true, so nothing counts as ready until setPaused(false) is called.
     */
    var paused: Boolean = true
        private set

    // 1 = not initialized, 2 = initializing, 3 = initialized but inactive, 4 = active
    var loadState: Int = 1
        private set

    /**
     * Starts false: loadState (1) and paused (true) are initialized above this line, so the
     * declaration order matters here.
     */
    val readyFlow: MutableStateFlow<Boolean> = MutableStateFlow(isReady())

    /**
     * The same MutableStateFlow instance as readyFlow, not a copy, so it always carries the same
     * value.
     */
    val hasPremiumFlow: MutableStateFlow<Boolean> = readyFlow

    val initializedFlow: MutableStateFlow<Boolean> = MutableStateFlow(isInitialized())

    suspend fun fetchLabel(context: Context) {
        val label: String? = withContext(Dispatchers.IO) {
            AdvertisingIdFetcher(context).fetch()
        }
    }

    @JvmStatic
    fun getAd(context: Context, lifecycleOwner: LifecycleOwner, key: String?): GenericAd? {
        // Returns null when the loader is not ready, and also when the key, including a null key,
        // has no registered factory.
        return if (isReady()) {
            adFactories[key]?.createAd(context, lifecycleOwner)
        } else {
            null
        }
    }

    /**
     * True when an ad can be requested now: the loader is active and not paused. Otherwise the
     * splash waits for [readyFlow] before loading its interstitial.
     */
    @JvmStatic
    fun canLoadAds(): Boolean = isReady()

    @JvmStatic
    fun isActive(): Boolean {
        return loadState == 4
    }

    @JvmStatic
    fun isInitialized(): Boolean {
        // State 2 (initializing) does not count, so initializedFlow drops to false for the whole
        // of a re-init.
        return loadState == 4 || loadState == 3
    }

    @JvmStatic
    fun isReady(): Boolean {
        // For example, loadState 4 with paused true gives false, and loadState 3 with paused false
        // also gives false.
        return isActive() && !paused
    }

    @JvmStatic
    fun setPaused(value: Boolean) {
        paused = value
        readyFlow.value = isReady()
    }

    @JvmStatic
    fun setLoadState(value: Int) {
        loadState = value
        readyFlow.value = isReady()
        initializedFlow.value = isInitialized()
    }

    internal suspend fun init(
        adConfig: AdsInitConfig
    ) {
        // The old state is read before it is overwritten with 2, so that re-initializing from
        // state 4 deactivates the running providers first.
        val oldState = loadState
        setLoadState(2)
        if (oldState == 4) {
            adLoaders.forEach { (_, provider) -> provider.deactivate() }
        }
        // The singleton keeps the application context rather than the context that was passed in.
        context = adConfig.context.applicationContext
        locationAllowed = adConfig.locationAllowed
        debugMode = adConfig.debugMode
        consentState = adConfig.consentState
        privacyInfo = adConfig.privacyInfo
        adsProvider = adConfig.adsProvider
        // While loadState is 2, readyFlow stays false whatever the paused value is.
        setPaused(adConfig.paused)
        adsUserId = adConfig.adsUserId
        adsVersion = adConfig.adsVersion
        adsRegion = adConfig.adsRegion
        // Providers are keyed by key: a repeated key replaces the earlier entry, and entries from
        // a previous init remain in the map.
        adConfig.providers.forEach { provider ->
            adLoaders[provider.key] = provider
        }
        withContext(Dispatchers.IO) {
            dispatcherHolder = Dispatchers.IO
            adConfig.configuration.parseConfig()
        }
        // When privacyInfo is null, both consent values fall back to PermissionStatus.UNKNOWN.
        val consent: PermissionStatus = privacyInfo?.getGrantedConsents() ?: PermissionStatus.UNKNOWN
        val defaultConsent: PermissionStatus = privacyInfo?.getDefaultConsents() ?: PermissionStatus.UNKNOWN
        // Location is passed as true only when the config allows it and the coarse location
        // permission is granted at runtime.
        adConfig.providers.forEach { provider ->
            provider.initialize(
                context,
                consent,
                defaultConsent,
                debugMode,
                locationAllowed && ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED
            )
        }
        // Activation needs both not paused and granted consents that are decided. For example,
        // paused false with undecided consent ends in state 3 and the providers are not activated;
        // activation walks adLoaders, so providers left over from earlier inits are activated too.
        if (!paused) {
            if (privacyInfo?.getGrantedConsents()?.isDecided == true) {
                adLoaders.forEach { (_, provider) -> provider.activate() }
                setLoadState(4)
            } else {
                setLoadState(3)
            }
        } else {
            setLoadState(3)
        }
    }

    /**
     * The coroutine that passes consent updates to the ready providers; [AdsInit] cancels the
     * previous one on each initialisation so only one runs.
     */
    var job: Job? = null

    /** Follows the consent source and passes each update to the ready providers. */
    suspend fun updateConsent() {
        // Suspends for as long as the collector keeps collecting consent updates.
        ConsentUpdateCollector().collectConsentUpdate()
    }
}
