package tv.zenbetix.people.ui.splash

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import com.dev.voici.run.ShadowJobIntentService
import com.dev.voici.run.StandInServer
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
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
import unnamed.ConsentManager
import unnamed.PermissionStatus

/**
 * The launcher screen as Android starts it: the splash counts the launch, and without an
 * interstitial to show (no consent given yet) it opens Home after its one-second wait. On the
 * first start Home opens the consent screen over itself; the answer is kept for the next start.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowJobIntentService::class], instrumentedPackages = ["androidx.core.app"])
class SplashScreenActivityTest {

    companion object {
        @get:ClassRule
        @JvmStatic
        val server = StandInServer()
    }

    @Test
    fun launchCountsAndOpensHomeAfterTheWait() {
        val app = RuntimeEnvironment.getApplication()
        val launch = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.packageName)
        val launcher = app.packageManager.queryIntentActivities(launch, 0).single().activityInfo.name
        assertEquals(SplashScreenActivity::class.java.name, launcher)

        val controller = Robolectric.buildActivity(SplashScreenActivity::class.java, launch).setup()
        val splash = controller.get()
        assertEquals(1, androidx.preference.PreferenceManager.getDefaultSharedPreferences(app).getInt("launch_counter", 0))
        assertNull(shadowOf(splash).nextStartedActivity)

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100))
        val home = shadowOf(splash).nextStartedActivity
        assertEquals("voici://menu", home.dataString)
        assertEquals("tv.zenbetix.people.ui.home.HomeActivity", app.packageManager.resolveActivity(home, 0)!!.activityInfo.name)
        assertTrue(splash.isFinishing)
    }

    @Test
    fun firstStartAsksConsentOverHomeAndTheAnswerIsKept() {
        val app = RuntimeEnvironment.getApplication()
        val home = homeFromSplash()
        val consentIntent = startedConsentScreen(home)
        assertNotNull("the first start opens the consent screen", consentIntent)

        val consentScreen = Robolectric.buildActivity(ConsentActivity::class.java, consentIntent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        findButton(consentScreen.window.decorView, "Tout accepter")!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // the consent screen closes on the answer and Home stays
        assertTrue(consentScreen.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(consentScreen).resultCode)
        assertFalse(home.isFinishing)
        assertEquals(PermissionStatus.GRANTED, ConsentManager(app, null).getGrantedConsents())

        // next start: Home asks no more
        assertNull(startedConsentScreen(homeFromSplash()))
    }

    /** Home as the launcher's splash opens it, after its start-up work (the menu fetch) ran. */
    private fun homeFromSplash(): HomeActivity {
        val splash = Robolectric.buildActivity(SplashScreenActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100))
        return Robolectric.buildActivity(HomeActivity::class.java, shadowOf(splash).nextStartedActivity).setup().get()
    }

    /** The consent screen's intent if [home] started it once its consent message loaded, else null. */
    private fun startedConsentScreen(home: HomeActivity): Intent? {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        return generateSequence { shadowOf(home).nextStartedActivity }
            .firstOrNull { it.component?.className == ConsentActivity::class.java.name }
    }

    private fun findButton(view: View, label: String): Button? = when {
        view is Button && view.text.toString() == label -> view
        view is ViewGroup -> (0 until view.childCount).asSequence()
            .mapNotNull { findButton(view.getChildAt(it), label) }.firstOrNull()
        else -> null
    }
}
