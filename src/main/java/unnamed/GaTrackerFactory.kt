/*
 * Builds a fresh Google Analytics tracker on each invoke and wraps it in GoogleAnalyticsTracker.
 * Dry run is off so hits are sent. The tracker uses secure transport, anonymizes the IP and
 * collects the advertising ID, while automatic activity tracking and exception reporting stay off.
 */
package unnamed

import android.content.Context
import com.google.android.gms.analytics.GoogleAnalytics

class GaTrackerFactory(private val context: Context) : ResultFunction<GoogleAnalyticsTracker> {
    override fun invoke(): GoogleAnalyticsTracker {
        val instance = GoogleAnalytics.getInstance(context)
        instance.isDryRun = false
        val tracker = instance.newTracker("UA-00000000-0").apply {
            setUseSecure(true)
            setAnonymizeIp(true)
            enableAutoActivityTracking(false)
            enableAdvertisingIdCollection(true)
            enableExceptionReporting(false)
        }
        return GoogleAnalyticsTracker(tracker)
    }
}
