/*
 * Drives the PubMatic interstitial and rewarded factories through AdsLoader under Robolectric and
 * records every listener callback as a word in one list. Before each test, resetLoader empties
 * AdsLoader's shared factory registry and resets its state. Each test then sets the load state,
 * unpauses the loader and registers its factories before it asks for an ad, so the order of these
 * calls matters. Loading finishes through main-looper work, so each test idles the looper before
 * asserting. The ad then shows up as a recorded POBFullScreenActivity intent, which the test
 * builds and closes itself; labelIn finds the ad's label in that activity's views.
 */
package unnamed

import android.app.Application
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.pubmatic.sdk.openwrap.rewarded.POBReward
import com.pubmatic.sdk.webrendering.ui.POBFullScreenActivity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import tv.zenbetix.adsmanager.common.GenericAdInterstitial
import tv.zenbetix.adsmanager.common.GenericAdReward

/**
 * The PubMatic interstitial on the OpenWrap stand-in: a waterfall whose first source answers no fill
 * steps on to the next, whose ad (the Ad Manager unit's placeholder) shows full screen until closed;
 * the rewarded ad tells its listener that it opened as it shows, then the reward as it closes.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AdsInterstitialTest {

    /**
     * Every method reports the same status, and the flow emits it once, so a factory always sees
     * one fixed consent answer.
     */
    private fun consent(status: PermissionStatus) = object : ConsentSource {
        override fun getConsentFlow(): Flow<Consent> = flowOf(Consent(status))
        override fun getDefaultConsents() = status
        override fun getGrantedConsents() = status
        override fun updateConsents(ids: List<String>, vendors: List<String>) {}
    }

    /** What the interstitial told its listener, in order. */
    private val events = ArrayList<String>()

    /**
     * Each callback maps to a fixed word in events, so a test checks the order of callbacks with
     * one list comparison; the rewarded test reuses these callbacks by delegation.
     */
    private val listener = object : GenericAdInterstitial.InterstitialAdListener {
        override fun onAdLoadSuccess(view: View?) { events.add("loaded") }
        override fun onAdLoadFailure(message: String?) { events.add("failed") }
        override fun onAdOpened() { events.add("opened") }
        override fun onAdClosed() { events.add("closed") }
        override fun onAdOpenFailure(message: String?) { events.add("open failed") }
    }

    /**
     * AdsLoader's factories and state are shared across tests, so each test starts from an empty
     * registry, load state 1 and paused; the tests change these themselves.
     */
    @Before
    fun resetLoader() {
        AdsLoader.adFactories.clear()
        AdsLoader.setLoadState(1)
        AdsLoader.setPaused(true)
    }

    /**
     * The Ad Manager unit is named after the OpenWrap id, so the label checked later
     * ("/network/interSplashscreen") shows which source's ad was shown.
     */
    private fun interstitialFactory(openWrapAdUnitId: String) = PubMaticInterstitialAdFactory(
        "publisher", 0, openWrapAdUnitId, "/network/$openWrapAdUnitId", null, false, consent(PermissionStatus.GRANTED)
    )

    /**
     * setup() takes the activity through create, start and resume, so it can start the ad's
     * activity.
     */
    private fun activity(): FragmentActivity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()

    @Test
    fun waterfallStepsOnAfterNoFillAndShowsTheNextSourcesAdFullScreen() {
        // This overrides resetLoader's state for this test, before any factory is registered.
        AdsLoader.setLoadState(4)
        AdsLoader.setPaused(false)
        AdsLoader.adFactories["interUnknownUnit"] = interstitialFactory("interUnknownUnit")
        AdsLoader.adFactories["interSplashscreen"] = interstitialFactory("interSplashscreen")
        // The cascade refers to its sources by their keys in adFactories, so both must be
        // registered under those keys; interUnknownUnit is tried first, and its no fill moves the
        // cascade on to interSplashscreen.
        AdsLoader.adFactories["interCascade"] =
            AdCascade("interstitial", "interCascade", arrayListOf("interUnknownUnit", "interSplashscreen"))
        val activity = activity()

        // Loading completes through posted main-looper work, so idling the looper is what delivers
        // the single "loaded" event; the failed first source adds no event to the list.
        InterstitialPresenter.load(activity, "interCascade", listener, false, 0L, null)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("loaded"), events)

        // shown: the full-screen ad of the second source, which the user closes
        assertTrue(InterstitialPresenter.currentInterstitial!!.get()!!.isReady())
        // Robolectric records the started intent instead of launching it, so the test builds the
        // full-screen activity from that intent.
        val adIntent = shadowOf(activity).nextStartedActivity
        assertEquals(POBFullScreenActivity::class.java.name, adIntent.component?.className)
        val ad = Robolectric.buildActivity(POBFullScreenActivity::class.java, adIntent).setup().get()
        assertEquals("Publicité · /network/interSplashscreen", labelIn(ad.window.decorView)?.text)
        // Closing must finish the ad activity, and no "failed" callback may appear anywhere along
        // the path.
        ad.close()
        assertTrue(ad.isFinishing)
        assertFalse(events.contains("failed"))
    }

    @Test
    fun rewardedAdTellsOpenedAsItShowsThenTheReward() {
        AdsLoader.setLoadState(4)
        AdsLoader.setPaused(false)
        // The rewarded spec takes the same arguments as the interstitial factory, but it is
        // fetched directly with getAd instead of going through InterstitialPresenter.
        AdsLoader.adFactories["rewardVideo"] = PubMaticRewardAdSpec(
            "publisher", 0, "rewardVideo", "/network/rewardVideo", null, false, consent(PermissionStatus.GRANTED)
        )
        val activity = activity()
        val reward = AdsLoader.getAd(activity, activity, "rewardVideo") as GenericAdReward
        // This listener adds the reward callback and delegates the five interstitial callbacks to
        // listener, so both kinds land in the same events list.
        reward.setListener(object : GenericAdReward.RewardAdListener, GenericAdInterstitial.InterstitialAdListener by listener {
            // The reward arrives as Any?, and its POBReward amount forms the event text, "reward
            // 1" here.
            override fun onRewardEarned(rewardItem: Any?) { events.add("reward ${(rewardItem as POBReward).amount}") }
        })
        reward.start()
        shadowOf(Looper.getMainLooper()).idle()

        // ready: it shows full screen, which the user watches to the end and closes
        assertTrue(reward.isReady())
        // "opened" is expected once the full-screen activity is built, and the reward only after
        // close(), so the order is checked in two steps.
        val ad = Robolectric.buildActivity(POBFullScreenActivity::class.java, shadowOf(activity).nextStartedActivity).setup().get()
        assertEquals(listOf("loaded", "opened"), events)
        ad.close()
        assertEquals(listOf("loaded", "opened", "reward 1"), events)
    }

    /**
     * Searches depth first, children in index order, and returns the first TextView whose text
     * starts with "Publicité", or null when none does.
     */
    private fun labelIn(view: View): TextView? = when (view) {
        is TextView -> view.takeIf { it.text.startsWith("Publicité") }
        is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { labelIn(view.getChildAt(it)) }
        else -> null
    }
}
