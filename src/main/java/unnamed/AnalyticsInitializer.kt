/*
 * Sets up analytics when constructed and offers helpers that hand tracking requests to the shared
 * Analytics object. The constructor resolves the lazy analytics and ads providers, initializes
 * each one and installs them as source lists. It then subscribes four streams (events, screen
 * contexts, activity events, actions), each combined with one provider list and run on the io
 * scheduler, and keeps their disposables in Analytics.eventDispatcher. Last, it records device
 * custom dimensions and the sign-in state, and registers a sign-in callback that records later
 * changes. The helper methods afterwards only queue contexts or call Analytics.trackEvent.
 */
package unnamed

import android.Manifest
import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.pm.PackageManager
import android.view.accessibility.AccessibilityManager
import androidx.core.content.ContextCompat
import com.batch.android.Batch
import com.dev.voici.R
import io.reactivex.schedulers.Schedulers.io

class AnalyticsInitializer(
        application: Application,
        val context: Context,
        val accountController: SignInController,
        analyticsProviders: Set<Lazy<AnalyticsTracker>>,
        trackingProviders: Set<Lazy<AdsConsentManager>>,
        consentReader: ConsentSource,
        val trackerConfig: BooleanSource
) : Logger2 {

    init {
        val analyticsList = mutableListOf<Lazy<AnalyticsTracker>>()
        val adsProviders = mutableListOf<Lazy<AdsConsentManager>>()
        analyticsList.clear()
        analyticsList.addAll(analyticsProviders)
        adsProviders.clear()
        adsProviders.addAll(trackingProviders)
        val scheme = application.getString(R.string.scheme_app)
        // The fourth argument of Analytics.init is the negation of trackerConfig, so it is true
        // when trackerConfig returns false.
        val optOutBatch = !trackerConfig.get()

        // Runs before the provider loops, which pass Analytics.application to each provider.
        Analytics.init(application, scheme, false, optOutBatch)

        // Reading value forces each Lazy provider, and the cast throws ClassCastException for a
        // provider that is not an AnalyticsProvider.
        for (providerEntry in analyticsList) {
            (providerEntry.value as AnalyticsProvider).createProvider(Analytics.application)
        }
        for (providerEntry in adsProviders) {
            (providerEntry.value as TrackingProvider).initialize(Analytics.application)
        }
        // These lists are installed only after every provider is initialized, so the streams below
        // combine items with providers that are already set up.
        Analytics.analyticsProviders.sourceList = analyticsList.map { it.value as AnalyticsProvider }
        Analytics.trackers.sourceList = adsProviders.map { it.value as TrackingProvider }

        val zipTracker = Analytics.trackedEvents.combineWith(Analytics.trackers, EventTrackersFactory)
        // Each of the four subscriptions runs on the io scheduler, and its disposable is kept in
        // eventDispatcher.
        val eventTrackerDisposable = zipTracker.subscribeOn(io()).observeOn(io()).subscribe(TrackEventAction(), ErrorLogger)
        Analytics.eventDispatcher.add(eventTrackerDisposable)

        val zipList = Analytics.trackedContexts.combineWith(Analytics.analyticsProviders, TrackedEventFactory)
        val contextDisposable = zipList.subscribeOn(io()).observeOn(io()).subscribe(TrackEventFunction, LogErrorFunction)
        Analytics.eventDispatcher.add(contextDisposable)

        val zipContext = Analytics.activityEvents.combineWith(Analytics.trackers, ActivityTrackerFactory)
        val trackerDisposable = zipContext.subscribeOn(io()).observeOn(io()).subscribe(TrackActivityFunction, ErrorLogger)
        Analytics.eventDispatcher.add(trackerDisposable)

        val zipActions = Analytics.trackedActions.combineWith(Analytics.analyticsProviders, TrackedActionFactory)
        val actionDisposable = zipActions.subscribeOn(io()).observeOn(io()).subscribe(EventErrorFunction, LogErrorAction)
        Analytics.eventDispatcher.add(actionDisposable)

        val accessibilityManager = Analytics.application.getSystemService(Context.ACCESSIBILITY_SERVICE) as? AccessibilityManager
        // Counts as enabled only when accessibility and touch exploration are both on; a missing
        // service counts as false.
        val accessibilityEnabled: Boolean = accessibilityManager != null && accessibilityManager.isEnabled && accessibilityManager.isTouchExplorationEnabled
        Analytics.addProperties(CustomDimension(40, "accessibility_enabled", accessibilityEnabled.toString()))

        // Only the coarse location permission is checked.
        val locationEnabled: Boolean = ContextCompat.checkSelfPermission(Analytics.application, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED
        Analytics.addProperties(CustomDimension(41, "location_enabled", locationEnabled.toString()))

        val cheapDevice = AppUtils.isCheapDevice(Analytics.application)
        Analytics.addProperties(CustomDimension(43, "cheap_device", cheapDevice.toString()))
        Analytics.campaignTracker = consentReader

        Analytics.updatePushState(areArticlePushesEnabled(context))
        val token = accountController.getToken()
        // Records the current state now; the callback below records later changes with the values
        // that accountController reports.
        updateUserProperties(token, accountController.isLoggedIn)
        accountController.setCallback(object : SignInController.ActionCallback {
            override fun onResult(webId: String?, resultNoAccount: Boolean) {
                updateUserProperties(webId, resultNoAccount)
            }
        })

        // Empties the Batch user's read_article_tags collection each time an initializer is
        // constructed.
        Batch.User.editor().clearTagCollection("read_article_tags").save()
    }

    /** Tracks a shown screen: its context goes to every analytics provider with the custom dimensions. */
    override fun log(request: ConsentRequest?) {
        // A null request is dropped.
        request?.let { Analytics.trackedContexts.add(Analytics.TrackedContext(it, null)) }
    }

    fun trackBottomBarLink(action: String?) {
        trackEvent("bottom-bar", "link", action)
    }

    fun updateUserProperties(webId: String?, connected: Boolean) {
        AppLog.forest.logDebug("updateUserProperties() called with: webId = $webId, connected = $connected")
        // Slots 11 and 25 are overwritten on each call, so the latest state wins; a null webId is
        // stored as an empty value.
        Analytics.properties[11] = CustomDimension(11, "connected", connected.toString())
        Analytics.properties[25] = CustomDimension(25, "webId", webId ?: "")
        // A signed-in user gets accountController.userId as the Batch identifier; otherwise the
        // identifier is cleared with null.
        if (connected) {
            val editor = Batch.User.editor()
            editor.setIdentifier(accountController.userId)
            editor.save()
        } else {
            val editorOut = Batch.User.editor()
            editorOut.setIdentifier(null)
            editorOut.save()
        }
    }

    /**
     * Because linkName defaults to section, buildLinkEvent(activity, "home") names both the
     * section and the link "home"; no page path is set.
     */
    fun buildLinkEvent(fragmentActivity: Activity?, section: String?, linkName: String? = section): ContactRequest {
        return createLinkEvent(fragmentActivity, section, linkName, null)
    }

    /** The tracking request of a shown screen: its [name], [title] and [page] path, with [activity]. */
    fun createScreen(activity: Activity?, name: String?, title: String?, page: String?): ConsentRequest =
        createLinkEvent(activity, name, title, page)

    /** Tracks a user action ([category], [action], [label]) once. */
    fun sendEvent(category: String, action: String, label: String?) {
        trackEvent(category, action, label)
    }

    fun trackEvent(category: String, action: String, label: String?, value: Int = 1) {
        // A null label is sent as empty text and the value as its decimal string, so the default 1
        // becomes "1"; no tracker is passed.
        Analytics.trackEvent(category, action, label.orEmpty(), value.toString(), null)
    }

    companion object {
        /** The tracker of a screen: its name, title and page, held with the screen's context. */
        fun createTracker(context: Context?, name: String?, title: String?, page: String?): Tracker =
            ContactRequest(name, title, page, context)

        fun shareArticle(context: Context, label: String?) {
            val tvFactory = ShareTracker(context)
            // Unlike trackEvent, this passes a ShareTracker built from context as the last
            // argument.
            Analytics.trackEvent("article", "share", label.orEmpty(), 1.toString(), tvFactory)
        }

        fun createLinkEvent(fragmentActivity: Activity?, section: String?, linkName: String?, params: String?): ContactRequest {
            // The request holds the activity when one is given, and null otherwise.
            return if (fragmentActivity != null) {
                ContactRequest(section, linkName, params, fragmentActivity)
            } else {
                ContactRequest(section, linkName, params, null)
            }
        }
    }

}
