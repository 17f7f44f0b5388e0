package tv.zenbetix.people.ui.splash

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import com.dev.voici.run.ShadowJobIntentService
import com.dev.voici.run.StandInServer
import com.pubmatic.sdk.webrendering.ui.POBFullScreenActivity
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.BeforeClass
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import tv.zenbetix.adsmanager.cmp.ConsentActivity
import tv.zenbetix.people.ui.home.HomeActivity
import unnamed.AdsLoader
import unnamed.ConsentManagerHolder

/**
 * The splash's launch interstitial (`interSplashscreen`) as the app runs it: once the user
 * accepted the ads on the first start, the next start shows the interstitial full screen, the
 * splash goes on to Home and the user closes the ad; the capping then holds the interstitial back
 * on the start after. Refused, no ad loads.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowJobIntentService::class], instrumentedPackages = ["androidx.core.app"])
class SplashInterstitialTest {

    companion object {
        @get:ClassRule
        @JvmStatic
        val server = StandInServer()

        @BeforeClass
        @JvmStatic
        fun forgetConsentManagerOfEarlierTests() {
            ConsentManagerHolder.instance = null
        }
    }

    /**
     * The consent manager is shared by the process, and the app of each test takes it as it starts:
     * forgotten after each test (and before the first), so that each app reads its own answer.
     */
    @After
    fun forgetSharedConsentManager() {
        ConsentManagerHolder.instance = null
    }

    @Test
    fun acceptedAdsShowTheSplashInterstitialThenHomeAndTheCappingHoldsTheNextBack() {
        answerConsent("Tout accepter")

        val splash = Robolectric.buildActivity(SplashScreenActivity::class.java, launcherIntent()).setup().get()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1200))
        val adIntent = shadowOf(splash).nextStartedActivity
        assertNotNull("the splash shows its interstitial", adIntent)
        assertEquals(POBFullScreenActivity::class.java.name, adIntent.component?.className)
        val ad = Robolectric.buildActivity(POBFullScreenActivity::class.java, adIntent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("Publicité · /YOUR_NETWORK_CODE/interSplashscreen", label(ad.window.decorView)?.text)

        // shown: the splash waits under the ad, then goes on to Home once the user closes it
        assertFalse(splash.isFinishing)
        findButton(ad.window.decorView, POBFullScreenActivity.CLOSE_LABEL)!!.performClick()
        assertTrue(ad.isFinishing)
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(splash.isFinishing)
        assertHome(shadowOf(splash).nextStartedActivity)

        // next start, within the capping: no interstitial, Home after the splash's wait
        val next = Robolectric.buildActivity(SplashScreenActivity::class.java, launcherIntent()).setup().get()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100))
        assertHome(shadowOf(next).nextStartedActivity)
        assertTrue(next.isFinishing)
    }

    @Test
    fun refusedAdsKeepTheSplashInterstitialFromLoading() {
        answerConsent("Tout refuser")

        val splash = Robolectric.buildActivity(SplashScreenActivity::class.java, launcherIntent()).setup().get()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100))
        assertHome(shadowOf(splash).nextStartedActivity)
        assertTrue(splash.isFinishing)
        assertFalse("no interstitial", generateSequence { shadowOf(splash).nextStartedActivity }
            .any { it.component?.className == POBFullScreenActivity::class.java.name })
    }

    private fun launcherIntent() = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
        .setPackage(RuntimeEnvironment.getApplication().packageName)

    private fun assertHome(intent: Intent?) {
        assertNotNull(intent)
        val app = RuntimeEnvironment.getApplication()
        assertEquals(HomeActivity::class.java.name, app.packageManager.resolveActivity(intent!!, 0)!!.activityInfo.name)
    }

    /** The first start: the splash opens Home, whose consent screen the user answers with [button]. */
    private fun answerConsent(button: String) {
        val splash = Robolectric.buildActivity(SplashScreenActivity::class.java, launcherIntent()).setup().get()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100))
        val home = Robolectric.buildActivity(HomeActivity::class.java, shadowOf(splash).nextStartedActivity).setup().get()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        val consentIntent = generateSequence { shadowOf(home).nextStartedActivity }
            .first { it.component?.className == ConsentActivity::class.java.name }
        val consentScreen = Robolectric.buildActivity(ConsentActivity::class.java, consentIntent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        findButton(consentScreen.window.decorView, button)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        shadowOf(home).receiveResult(consentIntent, shadowOf(consentScreen).resultCode, shadowOf(consentScreen).resultIntent)
        // the ads layer takes the answer in the background
        repeat(100) {
            shadowOf(Looper.getMainLooper()).idle()
            if (AdsLoader.isReady()) return
            Thread.sleep(20)
        }
    }

    private fun label(view: View): TextView? = when (view) {
        is TextView -> view.takeIf { it.text.startsWith("Publicité") }
        is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { label(view.getChildAt(it)) }
        else -> null
    }

    private fun findButton(view: View, label: String): Button? = when {
        view is Button && view.text.toString() == label -> view
        view is ViewGroup -> (0 until view.childCount).asSequence()
            .mapNotNull { findButton(view.getChildAt(it), label) }.firstOrNull()
        else -> null
    }
}
