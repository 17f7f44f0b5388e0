/*
 * Broadcasts the referrer intent to this app only, with a utm query string as its "referrer"
 * extra. It then drains the main looper and checks that the app's Google Analytics instance
 * recorded that same string among its install campaigns.
 */
package tv.zenbetix.people.data.receiver

import android.content.Intent
import android.os.Looper
import com.dev.voici.run.ShadowJobIntentService
import com.dev.voici.run.StandInServer
import com.google.android.gms.analytics.GoogleAnalytics
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The install referrer, as the Play Store announces it (INSTALL_REFERRER to the manifest's
 * receiver): its campaign reaches Google Analytics' campaign receiver.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowJobIntentService::class], instrumentedPackages = ["androidx.core.app"])
class CommonInstallRefererTest {

    companion object {
        @get:ClassRule
        @JvmStatic
        val server = StandInServer()
    }

    @Test
    fun theInstallReferrerReachesGoogleAnalytics() {
        val application = RuntimeEnvironment.getApplication()
        // The check at the end compares this whole string, so it must arrive unchanged.
        val campaign = "utm_source=newsletter&utm_medium=email&utm_campaign=rentree"

        application.sendBroadcast(
            Intent("com.android.vending.INSTALL_REFERRER").setPackage(application.packageName).putExtra("referrer", campaign)
        )
        // The broadcast is only queued until the main looper runs, so the receiver has not run
        // before this.
        shadowOf(Looper.getMainLooper()).idle()

        assertTrue(GoogleAnalytics.getInstance(application).installCampaigns.contains(campaign))
    }
}
