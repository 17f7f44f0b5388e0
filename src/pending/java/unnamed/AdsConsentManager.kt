package unnamed

import android.app.Activity
import android.app.Application

/**
 * Hooks for app start, consent changes and each started activity.
 */
interface AdsConsentManager {

    fun initialize(application: Application): AnalyticsProviderResult

    fun onConsentUpdated(string: String)

    fun onActivityStarted(activity: Activity)

    val isEnabled: Boolean
}
