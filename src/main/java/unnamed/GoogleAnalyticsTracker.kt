/*
 * Sends analytics hits through one optional Google Analytics tracker and follows the user's
 * consent. trackEvent and setUserTags both copy the provider's screen name, title and subtitle
 * onto the tracker, add the dimensions from Analytics.buildProperties and, when a context is still
 * reachable, the campaign URL from readCampaign. enable() clears the opt-out, creates the tracker
 * on first use and registers the lifecycle observer. disable() sets the opt-out, unregisters that
 * observer and deletes the gaClientId file.
 */
package unnamed

import android.content.Context
import android.net.Uri
import android.text.TextUtils
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.lifecycle.coroutineScope
import com.dev.voici.R
import com.google.android.gms.analytics.GoogleAnalytics
import com.google.android.gms.analytics.HitBuilders
import com.google.android.gms.analytics.Tracker
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import tv.zenbetix.witness.analytics.gan.GANImplLifecycleObserver as GanLifecycleObserver

/**
 * The Google Analytics provider of the analytics fan-out: a tracked screen is sent as a screen view
 * and an event as an event hit, each with the custom dimensions and the campaign of its screen.
 * The tracker may be null; each send path returns early without one, and enable() creates it when
 * it is still null.
 */
class GoogleAnalyticsTracker(var tracker: Tracker?) :
    AnalyticsProvider(), CampaignStore {

    private var timestamp: Long = 0L
    /** Set again by [GanLifecycleObserver] each time the app goes to the background; read by isPaused. */
    var active = true
    private var screenName: String? = null
    /**
     * There are no extra vendor ids, so every call returns an empty array.
     */
    private val extraKeys = emptyArray<String>()
    override fun getVendorIds(): Array<String> = extraKeys
    override var checkTime: Long
        get() = timestamp
        set(value) {
            timestamp = value
        }
    /**
     * The campaign is kept in the screenName field; the screen name sent on hits comes from the
     * provider instead.
     */
    override var campaign: String?
        get() = screenName
        set(campaign) {
            screenName = campaign
        }
    override fun needsRecheck(): Boolean = true
    override fun isReady(): Boolean = true

    override fun buildReferrerCampaign(uri: Uri, source: () -> String): String =
        super.buildReferrerCampaign(uri, source)

    override fun readCampaign(context: Context): String? = super.readCampaign(context)

    /**
     * Nothing is sent when there is no tracker. An empty category, action or label is left unset
     * rather than sent blank.
     */
    override fun trackEvent(category: String, action: String, label: String, value: String?, contextProvider: ContextTitleProvider?, customDimensions: List<CustomDimension>) {
        if (tracker == null) return
        val eventBuilder = HitBuilders.EventBuilder().apply {
            if (!TextUtils.isEmpty(category)) setCategory(category)
            if (!TextUtils.isEmpty(action)) setAction(action)
            if (!TextUtils.isEmpty(label)) setLabel(label)
            // The value must parse as a Long: "42" becomes 42, while "4.2" throws and the hit goes
            // out without a value.
            if (value != null) try {
                setValue(value.toLong())
            } catch (e: NumberFormatException) {
                // a non-numeric value is left out of the hit
            }
        }
        // Read once up front; a null provider or a cleared reference makes it null, so
        // buildProperties receives null and no campaign is added.
        val contextRef = contextProvider?.getContextRef()?.get()
        contextProvider?.run {
            val screen = getName()
            // The screen fields are set on the tracker itself, so they persist for its later hits;
            // without a screen name, the title, page and campaign are all skipped.
            if (screen != null) {
                tracker!!.apply {
                    setScreenName(screen)
                    setTitle(getTitle() ?: "")
                    setPage(getSubtitle() ?: "")
                    contextRef?.let {
                        this@GoogleAnalyticsTracker.readCampaign(it)?.let { campaignUrl ->
                            eventBuilder.setCampaignParamsFromUrl(campaignUrl)
                        }
                    }
                }
            }
        }
        for ((_, dim) in Analytics.buildProperties(contextRef, customDimensions)) {
            eventBuilder.setCustomDimension(dim.index, dim.value)
        }
        tracker!!.send(eventBuilder.build())
    }

    override fun clearCampaign() {
        active = false
    }

    override fun isPaused(): Boolean = active

    override fun setUserTags(contextProvider: ContextTitleProvider, customDimensions: List<CustomDimension>) {
        if (tracker == null) return
        contextProvider.run {
            val screen = getName()
            // Unlike trackEvent, no hit is sent at all when the provider has no screen name.
            if (screen != null) {
                tracker!!.apply {
                    setScreenName(screen)
                    setTitle(getTitle() ?: "")
                    setPage(getSubtitle() ?: "")

                    val screenViewBuilder = HitBuilders.ScreenViewBuilder()
                    val context = getContextRef()?.get()
                    for ((_, dim) in Analytics.buildProperties(context, customDimensions)) {
                        screenViewBuilder.setCustomDimension(dim.index, dim.value)
                    }
                    contextProvider.getContextRef()?.get()?.let {
                        this@GoogleAnalyticsTracker.readCampaign(it)?.let { campaignUrl ->
                            screenViewBuilder.setCampaignParamsFromUrl(campaignUrl)
                        }
                    }
                    send(screenViewBuilder.build())
                }
            }
        }
    }

    /**
     * One instance is kept so that removeObserver in disable() matches the addObserver in
     * enable().
     */
    private val lifecycleObserver = GanLifecycleObserver(this)

    override fun disable() {
        super.disable()

        // This sets the app-wide opt-out on the GoogleAnalytics singleton, not just on this
        // tracker.
        GoogleAnalytics.getInstance(getContext()).appOptOut = true
        // The consent reaches disable() and enable() on the fan-out's background thread, and the
        // process lifecycle takes and drops observers on the main thread only (its scope's
        // dispatcher).
        ProcessLifecycleOwner.get().lifecycle.coroutineScope.launch {
            ProcessLifecycleOwner.get().lifecycle.removeObserver(lifecycleObserver)
        }
        // The file is deleted on the IO dispatcher, which keeps disk access off the main thread.
        ProcessLifecycleOwner.get().lifecycle.coroutineScope.launch(Dispatchers.IO) {
            getContext().deleteFile("gaClientId")
        }
    }

    override fun enable() {
        super.enable()
        GoogleAnalytics.getInstance(getContext()).appOptOut = false
        // The tracker is created only once; a later enable() after disable() reuses it and only
        // clears the opt-out.
        if (tracker == null) {
            tracker = GoogleAnalytics.getInstance(getContext())
                .newTracker(getContext().getString(R.string.WITNESS_GAN_ID))
            // IP anonymising and secure transport are turned on, while automatic activity tracking
            // and exception reporting are turned off.
            tracker!!.run {
                enableAdvertisingIdCollection(true)
                enableExceptionReporting(false)
                setAnonymizeIp(true)
                enableAutoActivityTracking(false)
                setUseSecure(true)
            }
        }
        // Each enable() schedules another addObserver; the lifecycle ignores an observer that is
        // already registered.
        ProcessLifecycleOwner.get().lifecycle.coroutineScope.launch {
            ProcessLifecycleOwner.get().lifecycle.addObserver(lifecycleObserver)
        }
    }

    override fun toString(): String = "Google Analytics"

}
