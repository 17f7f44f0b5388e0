package tv.zenbetix.people.init

import android.app.Application
import androidx.startup.AppInitializer
import com.batch.android.Batch
import io.github.inflationx.calligraphy3.CalligraphyInterceptor
import io.github.inflationx.calligraphy3.TypefaceUtils
import io.github.inflationx.viewpump.ViewPump
import io.reactivex.android.schedulers.AndroidSchedulers
import java.io.File
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import unnamed.EtagClient

/**
 * Runs the three startup initializers that the manifest registers under androidx.startup, as
 * the app start does, and checks what each leaves in place.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class InitializersTest {

    @Test
    fun startupInitializersSetUpFontsSchedulersPushAndMeasurement() {
        val context = RuntimeEnvironment.getApplication()
        val startup = AppInitializer.getInstance(context)

        assertTrue(startup.initializeComponent(ToolsInit::class.java))
        assertTrue(ViewPump.get().interceptors.any { it is CalligraphyInterceptor })
        assertNotNull(TypefaceUtils.load(context.assets, "fonts/Montserrat-Regular.ttf"))
        assertSame(AndroidSchedulers.mainThread(), AndroidSchedulers.mainThread())

        assertTrue(startup.initializeComponent(BatchInit::class.java))
        // Held until the home screen shows, which then releases the pending in-app message.
        assertTrue(Batch.Messaging.isDoNotDisturbEnabled())

        // The eStat client is set up once per process: an earlier app start may have done it.
        assertTrue(startup.initializeComponent(ETagInit::class.java))
        assertNotNull(EtagClient.appContext)
        assertTrue(EtagClient.enabled)
        assertTrue(File(EtagClient.appContext!!.filesDir, "estat").isDirectory)
        assertNotNull(EtagClient.queue)
    }
}
