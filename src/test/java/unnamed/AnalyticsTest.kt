/*
 * Checks that an event added to Analytics.trackedActions reaches a recording provider with the
 * custom dimensions merged. The test wires the fan-out by hand in a fixed order: it initialises
 * Analytics, registers the provider, subscribes the combined stream on the io scheduler, and then
 * sets a consent source. It waits for that consent to enable the provider before it tracks
 * anything. Delivery is asynchronous, so the provider queues what it receives and the test polls
 * that queue with a timeout.
 */
package unnamed

import android.app.Application
import io.reactivex.schedulers.Schedulers.io
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/**
 * The event fan-out of [Analytics], wired as AnalyticsInitializer wires it at app start: a tracked
 * event reaches a provider enabled by the consent source, with the stored, computed and event
 * custom dimensions merged.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AnalyticsTest {

    /** Records what the fan-out sends to it. */
    private class RecordingProvider : AnalyticsProvider() {
        /**
         * A blocking queue, because trackEvent runs on an io thread and the test's poll waits up
         * to 5 s for it.
         */
        val events = LinkedBlockingQueue<Pair<String, Map<Int, CustomDimension>>>()

        override fun getVendorIds(): Array<String>? = null
        override fun isPaused(): Boolean = false
        override fun isReady(): Boolean = true
        override fun setUserTags(customNameGenerator: ContextTitleProvider, customDimensions: List<CustomDimension>) {}

        override fun trackEvent(
            eventName: String, eventTag: String, eventValue: String, value: String?,
            customNameGenerator: ContextTitleProvider?, customDimensions: List<CustomDimension>
        ) {
            // Keying by index means a duplicate index keeps the last dimension in the list; the
            // assertions read each dimension by its index.
            events.add("$eventName/$eventTag/$eventValue/$value" to customDimensions.associateBy { it.index })
        }
    }

    /** Grants every consent. */
    private class GrantedConsents : ConsentSource {
        override fun getConsentFlow(): Flow<Consent> = flowOf(Consent(state = PermissionStatus.GRANTED))
        override fun getDefaultConsents() = PermissionStatus.UNKNOWN
        override fun getGrantedConsents() = PermissionStatus.GRANTED
        override fun updateConsents(ids: List<String>, vendors: List<String>) {}
    }

    @Test
    fun trackedEventReachesConsentedProviderWithMergedDimensions() {
        val application = RuntimeEnvironment.getApplication()
        val provider = RecordingProvider()
        Analytics.init(application, "voici", false, false)
        provider.createProvider(Analytics.application)
        Analytics.analyticsProviders.sourceList = listOf(provider)
        Analytics.eventDispatcher.add(
            Analytics.trackedActions.combineWith(Analytics.analyticsProviders, TrackedActionFactory)
                .subscribeOn(io()).observeOn(io()).subscribe(EventErrorFunction, LogErrorAction)
        )
        Analytics.campaignTracker = GrantedConsents()
        val deadline = System.currentTimeMillis() + 5_000
        // Polls every 10 ms for up to 5 s, because consent reaches the provider asynchronously;
        // the assert below reports a timeout.
        while (!provider.isEnabled && System.currentTimeMillis() < deadline) Thread.sleep(10)
        assertTrue("consent enables the provider", provider.isEnabled)

        // Index 25 is given both here and by the event, and the assertions expect the event's
        // "caller" to win; index 11 keeps its stored value.
        Analytics.addProperties(CustomDimension(11, "connected", "false"), CustomDimension(25, "webId", "stored"))
        Analytics.trackedActions.add(
            Analytics.TrackedEvent(
                "article", "share", "facebook", "1", ContactRequest("article", "title", null, application),
                listOf(CustomDimension(25, "webId", "caller"))
            )
        )

        val (event, dimensions) = provider.events.poll(5, TimeUnit.SECONDS)!!
        assertEquals("article/share/facebook/1", event)
        assertEquals("false", dimensions.getValue(11).value)
        assertEquals("caller", dimensions.getValue(25).value)
        // The test gives no value for indexes 44, 42 and 46, so these come from Analytics' own
        // computed dimensions.
        assertEquals("light", dimensions.getValue(44).value)
        assertEquals("portrait", dimensions.getValue(42).value)
        assertEquals("normal", dimensions.getValue(46).value)
        // Clears the subscription and cancels the session so the shared Analytics streams stop
        // working after the test.
        Analytics.eventDispatcher.clear()
        Analytics.analyticsSession?.cancel()
    }
}
