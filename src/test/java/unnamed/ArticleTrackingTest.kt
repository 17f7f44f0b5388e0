package unnamed

import android.app.PendingIntent
import android.content.ComponentName
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.batch.android.Batch
import com.dev.voici.R
import com.dev.voici.run.StandInServer
import com.dev.voici.run.waitFor
import com.google.android.gms.analytics.GoogleAnalytics
import java.util.concurrent.LinkedBlockingQueue
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import tv.zenbetix.people.PeopleApplication
import tv.zenbetix.people.data.receiver.SharingReceiver
import tv.zenbetix.people.ui.news.NewsDetailActivity

/**
 * The article screen's tracking through the app's fan-out (AnalyticsInitializer as the app starts
 * it): opening an article sends its screen hit, with the launch's pageHitId dimension, to a
 * provider that the consent lets through (and to the app's Elnovel counter and Google Analytics) and to none after a refusal; the app picked in the share
 * chooser is tracked as the share's label.
 */
@RunWith(RobolectricTestRunner::class)
// A sandbox of its own (its instrumentation differs from the other tests'): Analytics' streams are
// static and take one subscriber for the process, which an earlier test's app start already holds.
@Config(instrumentedPackages = ["androidx.browser"])
class ArticleTrackingTest {

    companion object {
        @get:ClassRule
        @JvmStatic
        val server = StandInServer()

        /** Mediarithmics' vendor id, the one that the recording provider shares. */
        private const val VENDOR = "5e865b37b8e05c4e491e73a4"
    }

    /** A provider of Mediarithmics' vendor that records the screens and events it is sent. */
    private class RecordingProvider : AnalyticsProvider() {
        val screens = LinkedBlockingQueue<Pair<String?, Map<Int, CustomDimension>>>()
        val events = LinkedBlockingQueue<String>()

        override fun getVendorIds(): Array<String> = arrayOf(VENDOR)
        override fun isPaused(): Boolean = false
        override fun isReady(): Boolean = true
        override fun setUserTags(customNameGenerator: ContextTitleProvider, customDimensions: List<CustomDimension>) {
            screens.add(customNameGenerator.getName() to customDimensions.associateBy { it.index })
        }

        override fun trackEvent(
            eventName: String, eventTag: String, eventValue: String, value: String?,
            customNameGenerator: ContextTitleProvider?, customDimensions: List<CustomDimension>
        ) {
            events.add("$eventName/$eventTag/$eventValue")
        }
    }

    /** The user's answer, as the consent source reports it. */
    private class Answer(private val state: PermissionStatus) : ConsentSource {
        override fun getConsentFlow(): Flow<Consent> = flowOf(Consent(state = state, acceptedVendors = listOf(VENDOR)))
        override fun getDefaultConsents() = PermissionStatus.UNKNOWN
        override fun getGrantedConsents() = state
        override fun updateConsents(ids: List<String>, vendors: List<String>) {}
    }

    private val recorder = RecordingProvider()

    @After
    fun stopCollecting() {
        Analytics.analyticsSession?.cancel()
    }

    @Test
    fun articleSendsItsScreenHitWithThePageHitIdToAConsentedProvider() {
        answer(PermissionStatus.GRANTED)
        assertTrue("the consent enables the provider", recorder.isEnabled)

        val detail = openArticle()
        waitFor { recorder.screens.isNotEmpty() }
        val (name, dimensions) = recorder.screens.poll()!!
        assertEquals("article", name)
        val pageHitId = (RuntimeEnvironment.getApplication() as PeopleApplication).pageHitId
        assertEquals(pageHitId, dimensions.getValue(29).value)
        // the app's own Elnovel provider posts the page view to the counter (its stand-in)
        waitFor { server.contentServer.counterEvents().any { it.contains("\"evtName\":\"article\"") } }
        assertTrue(server.contentServer.counterEvents().any { it.contains("\"evtName\":\"article\"") })
        // and the app's Google Analytics provider sends it as a screen view (kept by its stand-in)
        waitFor { articleScreenViews().isNotEmpty() }
        assertEquals(pageHitId, articleScreenViews().last()["dimension29"])

        // the chooser reports the picked app to SharingReceiver, which tracks it as the label
        detail.findViewById<View>(R.id.shareNewsButton)!!.performClick()
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(detail).nextStartedActivity.action)
        // the chooser's result sender is the screen's PendingIntent to SharingReceiver
        val sender = PendingIntent.getBroadcast(
            detail, 0, Intent(detail, SharingReceiver::class.java), PendingIntent.FLAG_NO_CREATE or PendingIntent.FLAG_MUTABLE
        )!!
        val picked = Intent().putExtra(Intent.EXTRA_CHOSEN_COMPONENT, ComponentName("com.facebook.katana", "com.facebook.Share"))
        sender.send(detail, 0, picked)
        waitFor { recorder.events.contains("article/share/facebook") }
        assertTrue(recorder.events.contains("article/share/facebook"))

        // the read is tracked as the stored article changes (the fetched detail), not again for
        // each insert (associated news, the star's news) while the screen is open
        val adapter = detail.findViewById<RecyclerView>(R.id.recyclerview)!!.adapter as NewsDetailAdapter
        waitFor { adapter.news.isNotEmpty() && !adapter.associatedArticles.isNullOrEmpty() }
        val reads = Batch.User.getTrackedEvents().count { it.startsWith("read_article: ") }
        assertTrue("tracked $reads times", reads in 1..2)
    }

    @Test
    fun articleSendsNoScreenHitAfterARefusal() {
        answer(PermissionStatus.DECLINED)
        assertFalse(recorder.isEnabled)
        val counted = server.contentServer.counterEvents().size
        val sentToGoogleAnalytics = articleScreenViews().size

        openArticle()
        waitFor { false }
        assertTrue(recorder.screens.isEmpty())
        assertEquals(counted, server.contentServer.counterEvents().size)
        assertEquals(sentToGoogleAnalytics, articleScreenViews().size)
    }

    /** The article screen views that the Google Analytics stand-in kept. */
    private fun articleScreenViews() = GoogleAnalytics.getInstance(RuntimeEnvironment.getApplication()).hits
        .filter { it["type"] == "screenview" && it["screenName"] == "article" }

    /** Adds the recorder to the app's providers and gives the fan-out the user's [state]. */
    private fun answer(state: PermissionStatus) {
        recorder.createProvider(Analytics.application)
        Analytics.analyticsProviders.sourceList = Analytics.analyticsProviders.sourceList + recorder
        Analytics.campaignTracker = Answer(state)
        waitFor { recorder.isEnabled == (state == PermissionStatus.GRANTED) }
    }

    /** Opens the stand-in's first article by its link and waits for its title. */
    private fun openArticle(): NewsDetailActivity {
        val detail = Robolectric.buildActivity(
            NewsDetailActivity::class.java, Intent(Intent.ACTION_VIEW, Uri.parse("voici://news_detail/1001"))
        ).setup().visible().get()
        waitFor {
            detail.findViewById<RecyclerView>(R.id.recyclerview)?.run { measure(0, 0); layout(0, 0, 1080, 1920) }
            detail.findViewById<View>(R.id.news_title) != null
        }
        return detail
    }
}
