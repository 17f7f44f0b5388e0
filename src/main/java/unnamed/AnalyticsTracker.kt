/*
 * Declares what an analytics backend must offer: a provider for the application, enabled, paused
 * and ready checks, user tags and event tracking.
 */
package unnamed

import android.app.Application

interface AnalyticsTracker {

	fun createProvider(application: Application): AnalyticsProvider

	val isEnabled: Boolean

	fun isPaused(): Boolean

	fun isReady(): Boolean

	fun setUserTags(
		customNameGenerator: ContextTitleProvider,
		customDimensions: List<CustomDimension>
	)

	fun trackEvent(
		eventName: String,
		eventTag: String,
		eventValue: String,
		value: String?,
		customNameGenerator: ContextTitleProvider?,
		customDimensions: List<CustomDimension>
	)
}
