/*
 * Every test builds the controller through controller(pageHitId) with no ad providers, the granted
 * consent and a PreferenceController over this test's own preferences file. Writing the last
 * showing time straight into that file steers isInterstitialDue, which compares it with the
 * capping read from the remote config.
 */
package unnamed

import android.app.Application
import android.content.Context
import javax.inject.Provider
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/**
 * The ads controller as the app builds it: the pageHitId check at construction, and the
 * interstitial capping rule read from the remote config's in-app defaults
 * (ads_inter_return_from_background_capping_sec = 180 s) and the last showing stored in the
 * preferences.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AdsControllerTest {

    private val context: Context = RuntimeEnvironment.getApplication()
    private val sharedPreferences = context.getSharedPreferences("ads_controller_test", Context.MODE_PRIVATE)
    /**
     * The provider returns the preferences the test writes to, so each commit below is what the
     * controller reads.
     */
    private val preferences = PreferenceController(context, Provider { sharedPreferences }, 5200000)

    /** The user has answered the consent form and accepted. */
    private val consentGranted = object : ConsentSource {
        override fun getConsentFlow(): Flow<Consent> = flowOf(Consent(PermissionStatus.GRANTED))
        override fun getDefaultConsents() = PermissionStatus.GRANTED
        override fun getGrantedConsents() = PermissionStatus.GRANTED
        override fun updateConsents(ids: List<String>, vendors: List<String>) {}
    }

    /**
     * No providers; only the page hit id varies between tests.
     */
    private fun controller(pageHitId: String) = AdsController(
        context, false, true, pageHitId, emptySet(),
        RemoteConfigProvider(context, false), consentGranted, preferences
    )

    @Test
    fun malformedPageHitIdIsRefused() {
        // Construction throws, and the message names the refused id.
        val error = assertThrows(IllegalArgumentException::class.java) { controller("VOI-not-a-page-hit-id") }
        assertTrue(error.message!!.contains("VOI-not-a-page-hit-id"))
    }

    @Test
    fun interstitialIsDueOnlyOnceTheCappingFromRemoteConfigHasPassed() {
        val ads = controller("voi_123e4567-e89b-12d3-a456-426614174000_1765900000")
        assertTrue(ads.canShowAds())
        // Capping in seconds, from the remote config's in-app defaults.
        assertEquals(180L, ads.remoteConfig.interstitialRate())

        // Never shown: due.
        assertTrue(ads.isInterstitialDue)

        // 170 000 ms ago is 170 s, under the 180 s capping, so not due; 190 000 ms ago is 190 s,
        // past it, so due again.
        val now = System.currentTimeMillis()
        // commit writes synchronously, so the next read already sees the new time.
        sharedPreferences.edit().putLong("pref_last_time_interstitial_showed", now - 170_000L).commit()
        assertFalse(ads.isInterstitialDue)

        sharedPreferences.edit().putLong("pref_last_time_interstitial_showed", now - 190_000L).commit()
        assertTrue(ads.isInterstitialDue)
    }
}
