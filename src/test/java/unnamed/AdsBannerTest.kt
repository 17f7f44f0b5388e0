/*
 * AdsLoader keeps its factories, load state and paused flag in shared state, so resetLoader clears
 * them before each test. Two tests go through startAds, which builds the controller with the
 * Outbrain and PubMatic providers and a given consent, then blocks until the loader reports its
 * start finished. The other two skip the controller: they set the loader's load state and unpause
 * it directly, then register PubMatic banner factories by hand. bannerSlot records the slot's
 * listener callbacks into lists, and placeholderIn searches the slot's view tree for the
 * placeholder text.
 */
package unnamed

import android.app.Application
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.activity.ComponentActivity
import com.pubmatic.sdk.openwrap.banner.POBBannerView
import javax.inject.Provider
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import kotlinx.coroutines.flow.first
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import tv.zenbetix.adsmanager.common.GenericAd
import tv.zenbetix.adsmanager.view.GenericBannerView

/**
 * The ads layer's configuration and banners: the asset `ad/ads_configuration.json` read by the ads
 * loader into the registered providers' factories under their aliases, and a list banner slot
 * ([GenericBannerView]) filled by a PubMatic banner, directly or through a waterfall whose first
 * source answers no fill.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AdsBannerTest {

    private val context: Context = RuntimeEnvironment.getApplication()

    /**
     * The flow emits one Consent carrying the status, and the default and granted answers are that
     * same status; updateConsents does nothing.
     */
    private fun consent(status: PermissionStatus) = object : ConsentSource {
        override fun getConsentFlow(): Flow<Consent> = flowOf(Consent(status))
        override fun getDefaultConsents() = status
        override fun getGrantedConsents() = status
        override fun updateConsents(ids: List<String>, vendors: List<String>) {}
    }

    /**
     * The ad unit id also forms the network path, so a factory for "bannerHomeListHaut" carries
     * "/network/bannerHomeListHaut"; the loaded banner's adUnitId is that same id.
     */
    private fun bannerFactory(openWrapAdUnitId: String) = PubMaticBannerAdSpec(
        null, null, "publisher", 0, openWrapAdUnitId, "/network/$openWrapAdUnitId", null, false,
        consent(PermissionStatus.GRANTED), "medium_rectangle"
    )

    @Before
    fun resetLoader() {
        // Factories from an earlier test would otherwise leak into this one's lookups.
        AdsLoader.adFactories.clear()
        // Each test starts paused at load state 1; tests that load banners without the controller
        // set state 4 and unpause themselves.
        AdsLoader.setLoadState(1)
        AdsLoader.setPaused(true)
    }

    /** Builds the ads controller as the graph does and waits for the loader to finish its start. */
    private fun startAds(status: PermissionStatus) {
        // A preferences file of its own, apart from other tests'.
        val sharedPreferences = context.getSharedPreferences("ads_banner_test", Context.MODE_PRIVATE)
        // Built only for what its construction starts in the loader; the instance is not kept. The
        // page hit id has the form the controller accepts.
        AdsController(
            context, false, true, "voi_123e4567-e89b-12d3-a456-426614174000_1765900000",
            setOf(OutbrainAdProvider(context as Application), PubMaticAdProvider(context, consent(status), true)),
            RemoteConfigProvider(context, false),
            consent(status), PreferenceController(context, Provider { sharedPreferences }, 5200000)
        )
        // Waits up to 10 s for initializedFlow to emit true; past that, withTimeout throws and the
        // test fails.
        runBlocking { withTimeout(10_000) { AdsLoader.initializedFlow.first { it } } }
    }

    @Test
    fun configurationParsesIntoTheRegisteredProvidersFactoriesUnderTheirAliases() {
        startAds(PermissionStatus.GRANTED)

        // These aliases come from the configuration asset read during startAds.
        val outbrain = AdsLoader.adFactories["outbrainNewsDetails"]
        assertTrue(outbrain is OutbrainSmartFeedConfig)
        assertEquals("smartfeed", outbrain!!.getConfigType())
        assertEquals("YOUR_OUTBRAIN_WIDGET_ID", (outbrain as OutbrainSmartFeedConfig).widgetId)
        // PubMatic's entries: list and article banners, the splash interstitial, the rewarded ad.
        listOf("bannerHomeListHaut", "bannerHomeListBas", "bannerHomeListBas2", "bannerOtherListHaut",
            "bannerOtherListBas", "bannerOtherListBas2", "bannerNewsDetails").forEach { alias ->
            assertTrue(alias, AdsLoader.adFactories[alias] is PubMaticBannerAdSpec)
            // The alias was checked just above, so getValue finds it here.
            assertEquals("banner", AdsLoader.adFactories.getValue(alias).getConfigType())
        }
        assertTrue(AdsLoader.adFactories["interSplashscreen"] is PubMaticInterstitialAdFactory)
        assertEquals("interstitial", AdsLoader.adFactories.getValue("interSplashscreen").getConfigType())
        assertTrue(AdsLoader.adFactories["rewardVideo"] is PubMaticRewardAdSpec)
        assertEquals("reward", AdsLoader.adFactories.getValue("rewardVideo").getConfigType())
        // Consent decided: the providers are started and ads can load.
        assertTrue(AdsLoader.isReady())
        // Loaders are keyed by provider name, apart from the ad aliases.
        assertTrue(AdsLoader.adLoaders.getValue("outbrain").isReady())
        assertTrue(AdsLoader.adLoaders.getValue("pubmatic").isReady())
    }

    @Test
    fun undecidedConsentKeepsTheProvidersStoppedAndTheSlotsEmpty() {
        startAds(PermissionStatus.NOT_ANSWERED)

        // With consent not answered, the loader stays inactive and neither provider is ready.
        assertFalse(AdsLoader.isActive())
        assertFalse(AdsLoader.adLoaders.getValue("outbrain").isReady())
        assertFalse(AdsLoader.adLoaders.getValue("pubmatic").isReady())
        // Registered by hand, so the slot finds a factory for the alias even with the providers
        // stopped.
        AdsLoader.adFactories["bannerHomeListHaut"] = bannerFactory("bannerHomeListHaut")
        val failures = ArrayList<String?>()
        val slot = bannerSlot(failures)
        slot.showAd("bannerHomeListHaut", activity())
        // Runs the callbacks posted to the main looper, so the listener has been called before the
        // asserts.
        ShadowLooper.idleMainLooper()

        // Exactly one failure reaches the listener, and no placeholder is added to the slot.
        assertEquals(1, failures.size)
        assertNull(placeholderIn(slot))
    }

    @Test
    fun listBannerSlotShowsThePlaceholderAd() {
        // No controller here: the loader is put in load state 4 and unpaused directly.
        AdsLoader.setLoadState(4)
        AdsLoader.setPaused(false)
        AdsLoader.adFactories["bannerHomeListHaut"] = bannerFactory("bannerHomeListHaut")

        val loaded = ArrayList<View?>()
        // Failures are not checked here; only the success callback is.
        val slot = bannerSlot(ArrayList(), loaded)
        slot.showAd("bannerHomeListHaut", activity())
        ShadowLooper.idleMainLooper()

        assertEquals(1, loaded.size)
        // The placeholder text is "Publicité · " followed by the alias that was loaded.
        assertEquals("Publicité · bannerHomeListHaut", placeholderIn(slot)?.text)
    }

    @Test
    fun waterfallStepsOnToTheNextSourceAfterNoFill() {
        AdsLoader.setLoadState(4)
        AdsLoader.setPaused(false)
        // Both steps of the cascade need their own factories; the cascade lists them in the order
        // they are tried.
        AdsLoader.adFactories["bannerUnknownUnit"] = bannerFactory("bannerUnknownUnit")
        AdsLoader.adFactories["bannerHomeListHaut"] = bannerFactory("bannerHomeListHaut")
        AdsLoader.adFactories["bannerHomeListCascade"] =
            AdCascade("banner", "bannerHomeListCascade", arrayListOf("bannerUnknownUnit", "bannerHomeListHaut"))

        val failures = ArrayList<String?>()
        val loaded = ArrayList<View?>()
        val slot = bannerSlot(failures, loaded)
        slot.showAd("bannerHomeListCascade", activity())
        ShadowLooper.idleMainLooper()

        // The first step's no fill is not reported to the listener; only the second step's success
        // is.
        assertTrue(failures.isEmpty())
        assertEquals(1, loaded.size)
        // The loaded view is the PubMatic banner of the second step, so its ad unit id is that
        // step's alias.
        assertEquals("bannerHomeListHaut", (loaded[0] as POBBannerView).adUnitId)
        assertEquals("Publicité · bannerHomeListHaut", placeholderIn(slot)?.text)
    }

    /**
     * A fresh activity for each call.
     */
    private fun activity(): ComponentActivity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()

    /**
     * The slot is built with empty attributes; loaded defaults to a list that no one reads when a
     * test only needs failures.
     */
    private fun bannerSlot(failures: MutableList<String?>, loaded: MutableList<View?> = ArrayList()): GenericBannerView =
        GenericBannerView(context, Robolectric.buildAttributeSet().build()).apply {
            listener = object : GenericAd.AdListener {
                override fun onAdLoadSuccess(view: View?) {
                    loaded.add(view)
                }

                override fun onAdLoadFailure(message: String?) {
                    failures.add(message)
                }
            }
        }

    /** The placeholder ad shown somewhere in [view], if any. */
    private fun placeholderIn(view: View): TextView? = when (view) {
        is TextView -> view.takeIf { it.text.startsWith("Publicité") }
        is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { placeholderIn(view.getChildAt(it)) }
        else -> null
    }
}
