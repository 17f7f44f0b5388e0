/*
 * Seeds the default shared preferences with a launch counter and a stored version code, sends the
 * package-replaced broadcast to the app itself, and drains the main looper so the receiver has run
 * before the preferences are read back. A stored 5100000 counts as an older version than 5200000,
 * while a stored 5200000 counts as the same one.
 */
package tv.zenbetix.people.data.receiver

import android.content.Intent
import android.os.Looper
import androidx.preference.PreferenceManager
import com.dev.voici.R
import com.dev.voici.run.ShadowJobIntentService
import com.dev.voici.run.StandInServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The app's update, as Android announces it (MY_PACKAGE_REPLACED to the manifest's receiver): a
 * new version code starts the launch counter again and asks once for the old people id migration;
 * the same version keeps the counter.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowJobIntentService::class], instrumentedPackages = ["androidx.core.app"])
class AppUpdateReceiverTest {

    companion object {
        @get:ClassRule
        @JvmStatic
        val server = StandInServer()
    }

    private val application = RuntimeEnvironment.getApplication()
    private val preferences = PreferenceManager.getDefaultSharedPreferences(application)

    @Test
    fun aPackageReplacedBroadcastResetsTheLaunchCounter() {
        // commit writes synchronously, so both values are stored before the broadcast is sent.
        preferences.edit().putInt("launch_counter", 12).putInt("version_code", 5100000).commit()

        packageReplaced()

        // The -1 default tells a missing key apart from the reset value 0.
        assertEquals(0, preferences.getInt("launch_counter", -1))
        assertEquals(5200000, preferences.getInt("version_code", 0))
        // The false default means this passes only if the receiver wrote the flag.
        assertTrue(preferences.getBoolean(application.getString(R.string.people_old_ids_migrated), false))
    }

    @Test
    fun theSameVersionKeepsTheLaunchCounter() {
        preferences.edit().putInt("launch_counter", 12).putInt("version_code", 5200000).commit()

        packageReplaced()

        // The stored 5200000 equals the version written in the first test, so 12 stays.
        assertEquals(12, preferences.getInt("launch_counter", -1))
    }

    private fun packageReplaced() {
        // setPackage limits delivery to this app's receivers, and idle runs the queued onReceive.
        application.sendBroadcast(Intent(Intent.ACTION_MY_PACKAGE_REPLACED).setPackage(application.packageName))
        shadowOf(Looper.getMainLooper()).idle()
    }
}
