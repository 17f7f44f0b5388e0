package unnamed

import android.app.Activity
import android.app.Application

/**
 * Hooks for app start, consent changes and each started activity.
 */
interface AdsConsentManager {

    fun initialize(application: Application): TrackingProvider

    fun onConsentUpdated(string: String)

    fun onActivityStarted(activity: Activity)

    /** Sends one named event (a screen-less tracking event such as a login step) to this tracker. */
    fun trackEvent(event: String)

    val isEnabled: Boolean
}
