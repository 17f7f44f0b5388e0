package tv.zenbetix.people.ui.splash

import android.content.Intent
import android.os.Looper
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The launcher screen as Android starts it: the splash counts the launch, and without an
 * interstitial to show (no consent given yet) it opens Home after its one-second wait.
 */
@RunWith(RobolectricTestRunner::class)
class SplashScreenActivityTest {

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
}
