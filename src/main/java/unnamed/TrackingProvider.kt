package unnamed

import android.app.Application

/**
 * Base of the trackers (GAN, eStat, Batch...) that receive named events and started activities
 * from [Analytics]: AnalyticsInitializer initializes each one against the application before the
 * streams reach it.
 */
abstract class TrackingProvider : AdsConsentManager {

    /** The application given to [initialize]; reading it earlier throws. */
    lateinit var application: Application
        private set

    /** Keeps the application for the tracker's own calls and returns this tracker. */
    final override fun initialize(application: Application): TrackingProvider {
        this.application = application
        Analytics.logDebug("setup TrackingProvider $this")
        return this
    }
}
