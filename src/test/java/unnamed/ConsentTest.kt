/*
 * Opens ConsentActivity the way the settings entry does, presses its accept or refuse button by
 * its label, and then checks three things: what was saved in the default shared preferences, what
 * ConsentManager reports, and the result the screen returns. ConsentManagerHolder keeps one shared
 * instance, so it is cleared before and after every test. One path checks
 * ConsentLauncher.showConsent from a host that registered CmpActivityResult. Another feeds the
 * answer into Analytics and watches vendor providers switch on and off. After each step the
 * helpers idle the main looper, because the screen and the consent flow run through posted tasks.
 */
package unnamed

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.os.Looper
import android.os.Parcel
import android.preference.PreferenceManager
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.fragment.app.FragmentActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import tv.zenbetix.adsmanager.cmp.ConsentActivity

/**
 * The consent screen as the settings item opens it (ConsentLauncher.show), answered through the
 * CMP stand-in's view: the answer lands in the IABTCF_* preferences and is what the app's
 * ConsentManager reports; a stored answer is not asked again.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ConsentTest {

    private val application: Application get() = RuntimeEnvironment.getApplication()

    /**
     * The IABTCF_ keys are read from the default preferences file, whose accessor is deprecated.
     */
    @Suppress("DEPRECATION")
    private val preferences get() = PreferenceManager.getDefaultSharedPreferences(application)

    /**
     * It runs both before and after each test, because a manager left by one test would otherwise
     * answer for the next.
     */
    @Before
    @After
    fun forgetSharedConsentManager() {
        ConsentManagerHolder.instance = null
    }

    @Test
    fun acceptIsStoredAndReportedAsGranted() {
        val consentScreen = openConsentScreenFromSettings()
        press(consentScreen, "Tout accepter")

        // The TCF purpose consents are stored as one digit per purpose, and accepting everything
        // gives all ones.
        assertEquals("11111111111", preferences.getString("IABTCF_PurposeConsents", null))
        assertNotNull(preferences.getString("IABTCF_TCString", null))
        assertEquals(PermissionStatus.GRANTED, ConsentManagerHolder.instance!!.getGrantedConsents())
        // A new ConsentManager reads the same preferences, which shows the answer is stored and
        // not only held in the shared instance.
        assertEquals(PermissionStatus.GRANTED, ConsentManager(application, null).getGrantedConsents())
        assertEquals(PermissionStatus.GRANTED, returnedResult(consentScreen).consentState)
    }

    @Test
    fun refuseIsStoredAndReportedAsDeclined() {
        // With nothing stored yet, a fresh manager reports NOT_ANSWERED.
        assertEquals(PermissionStatus.NOT_ANSWERED, ConsentManager(application, null).getGrantedConsents())

        val consentScreen = openConsentScreenFromSettings()
        press(consentScreen, "Tout refuser")

        assertEquals("00000000000", preferences.getString("IABTCF_PurposeConsents", null))
        assertEquals(PermissionStatus.DECLINED, ConsentManager(application, null).getGrantedConsents())
        assertEquals(PermissionStatus.DECLINED, returnedResult(consentScreen).consentState)
    }

    @Test
    fun homeConsentMessageOpensTheConsentScreenOnlyWhileNothingIsStored() {
        // The same helper runs before and after an answer is stored; once the user has refused,
        // showConsent must not start the screen.
        assertTrue(consentMessageOpensTheConsentScreen())

        press(openConsentScreenFromSettings(), "Tout refuser")

        assertFalse(consentMessageOpensTheConsentScreen())
    }

    @Test
    fun refusalFiltersOutTheAnalyticsVendorThatAcceptanceLetThrough() {
        // 755 is among the property's vendors that "Tout accepter" grants; 999 is not.
        val accepted = VendorProvider("755").apply { createProvider(application) }
        val notAccepted = VendorProvider("999").apply { createProvider(application) }
        Analytics.analyticsProviders.sourceList = listOf(accepted, notAccepted)
        try {
            press(openConsentScreenFromSettings(), "Tout accepter")
            // as AnalyticsInitializer hands the app's ConsentManager to Analytics
            Analytics.campaignTracker = ConsentManagerHolder.instance
            // The consent flow switches providers asynchronously, so the test waits rather than
            // asserting at once.
            waitUntil { accepted.isEnabled }
            assertFalse(notAccepted.isEnabled)

            press(openConsentScreenFromSettings(), "Tout refuser")
            waitUntil { !accepted.isEnabled }
            assertFalse(notAccepted.isEnabled)
        } finally {
            // Restores Analytics' shared tracker and provider list even when an assert fails, so
            // later tests don't see these providers.
            Analytics.campaignTracker = null
            Analytics.analyticsProviders.sourceList = emptyList()
        }
    }

    /** An analytics vendor with one vendor id; only the consent flow switches it. */
    private class VendorProvider(private val vendorId: String) : AnalyticsProvider() {
        override fun getVendorIds(): Array<String> = arrayOf(vendorId)
        override fun isPaused(): Boolean = false
        override fun isReady(): Boolean = true
        override fun setUserTags(customNameGenerator: ContextTitleProvider, customDimensions: List<CustomDimension>) {}
        override fun trackEvent(
            eventName: String, eventTag: String, eventValue: String, value: String?,
            customNameGenerator: ContextTitleProvider?, customDimensions: List<CustomDimension>
        ) {}
    }

    /** Lets the main looper and the consent collection run until [done], for up to 5 s. */
    private fun waitUntil(done: () -> Boolean) {
        // 100 rounds of idling plus a 50 ms sleep give about 5 s; the final assert reports a
        // failure if done() never became true.
        repeat(100) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(50)
        }
        assertTrue("condition not met within 5 s", done())
    }

    /**
     * Runs ConsentLauncher.showConsent from an activity that registered CmpActivityResult, as
     * Home does; returns whether ConsentActivity was started (which showConsent must report).
     */
    private fun consentMessageOpensTheConsentScreen(): Boolean {
        // registerForActivityResult has to be called before the activity starts, so the activity
        // is created, registered, and only then started and resumed.
        val controller = Robolectric.buildActivity(FragmentActivity::class.java).create()
        val home = controller.get()
        val resultLauncher = home.registerForActivityResult(CmpActivityResult()) { }
        controller.start().resume()
        // Robolectric keeps the starts of every activity in one list: drop the earlier ones.
        while (shadowOf(home).nextStartedActivity != null) Unit
        var opened: Boolean? = null
        // opened captures what showConsent reports, which must match whether a ConsentActivity
        // intent was actually recorded.
        ConsentLauncher(home).showConsent(home, resultLauncher) { opened = it }
        shadowOf(Looper.getMainLooper()).idle()
        val started = shadowOf(home).nextStartedActivity
        val consentScreenStarted = started?.component?.className == ConsentActivity::class.java.name
        assertEquals(consentScreenStarted, opened)
        return consentScreenStarted
    }

    /** Opens the settings item's consent screen and returns it once the consent view shows. */
    private fun openConsentScreenFromSettings(): Activity {
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        ConsentLauncher(host).show(host)
        // Takes the recorded start together with its request code, which must be 11.
        val started = shadowOf(host).nextStartedActivityForResult
        assertEquals(ConsentActivity::class.java.name, started.intent.component!!.className)
        assertEquals(11, started.requestCode)
        val consentScreen = Robolectric.buildActivity(ConsentActivity::class.java, started.intent).setup().get()
        // Idling lets the consent view finish showing before the test looks for its buttons.
        shadowOf(Looper.getMainLooper()).idle()
        return consentScreen
    }

    private fun press(consentScreen: Activity, label: String) {
        // Searches the screen's whole view tree by visible text, so the tests depend on the exact
        // button labels.
        val button = findButton(consentScreen.window.decorView, label)
        assertNotNull("no \"$label\" button on the consent screen", button)
        button!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** The result that the consent screen sends back, after the trip through a Parcel. */
    private fun returnedResult(consentScreen: Activity): ConsentLauncher.Result {
        // Round-trips the result intent through a Parcel the way a real delivery would, so
        // ConsentLauncher.Result must write and read itself correctly; the class loader is set so
        // the extra unparcels as that type.
        assertEquals(Activity.RESULT_OK, shadowOf(consentScreen).resultCode)
        val parcel = Parcel.obtain()
        shadowOf(consentScreen).resultIntent.writeToParcel(parcel, 0)
        parcel.setDataPosition(0)
        val intent = Intent.CREATOR.createFromParcel(parcel)
        intent.setExtrasClassLoader(ConsentLauncher.Result::class.java.classLoader)
        @Suppress("DEPRECATION")
        return intent.getParcelableExtra("ConsentHelper.Result")!!
    }

    /**
     * Searches depth first and returns the first match in child order; only a Button whose whole
     * text equals the label counts.
     */
    private fun findButton(view: View, label: String): Button? = when {
        view is Button && view.text.toString() == label -> view
        view is ViewGroup -> (0 until view.childCount).asSequence()
            .mapNotNull { findButton(view.getChildAt(it), label) }.firstOrNull()
        else -> null
    }
}
