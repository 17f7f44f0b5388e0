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
import tv.zenbetix.witness.analytics.gan.GanLifecycleObserver

/**
 * The tracker may be null; each send path returns early without one, and enable() creates it when
 * it is still null.
 */
class GoogleAnalyticsTracker(var tracker: Tracker?) :
    AnalyticsProvider(), CampaignStore {

    private var timestamp: Long = 0L
    private var active = true
    private var screenName: String? = null
    private val extraKeys = emptyArray<String>()
    override val vendorIds: Array<String> get() = extraKeys
    override var checkTime: Long
        get() = timestamp
        set(value) {
            timestamp = value
        }
    /**
     * The campaign string is kept in screenName and written only by setCampaign.
     */
    override val campaign: String? get() = screenName
    override val needsRecheck: Boolean = true
    override val isReady: Boolean = true

    override fun buildReferrerCampaign(uri: Uri, source: CampaignUrlSource?) =
        buildCampaignFromUri(uri, source)

    override fun readCampaign(context: Context): String? = resolveCampaign(this, context)

    override fun trackEvent(category: String, action: String, label: String, value: String?, contextProvider: ContextTitleProvider?, customDimensions: List<CustomDimension>?) {
        // The later non-null assertions on tracker depend on this early return.
        if (tracker == null) return
        val eventBuilder = HitBuilders.EventBuilder().apply {
            if (!TextUtils.isEmpty(category)) setCategory(category)
            if (!TextUtils.isEmpty(action)) setAction(action)
            if (!TextUtils.isEmpty(label)) setLabel(label)
            // toLong accepts only whole numbers, so "12" is sent as 12, while "1.5" is dropped
            // like any other non-numeric text.
            if (value != null) try {
                setValue(value.toLong())
            } catch (e: NumberFormatException) {
                // a non-numeric value is left out of the hit
            }
        }
        // The reference is read once and reused below, so campaign lookup and dimensions see the
        // same context, which may be null.
        val contextRef = contextProvider?.contextRef?.get()
        contextProvider?.run {
            val screen = name
            // Screen, title and page are set on the tracker itself, so they also apply to later
            // hits. The campaign is added only when a screen name exists.
            if (screen != null) {
                tracker!!.apply {
                    setScreenName(screen)
                    setTitle(title ?: "")
                    setPage(subtitle ?: "")
                    contextRef?.let {
                        resolveCampaign(this@GoogleAnalyticsTracker, it)?.let { campaignUrl ->
                            eventBuilder.setCampaignParamsFromUrl(campaignUrl)
                        }
                    }
                }
            }
        }
        // Dimensions are added even when there is no provider or screen name.
        for ((_, dim) in (contextRef as? Context).buildProperties(customDimensions)) {
            eventBuilder.setCustomDimension(dim.index, dim.value)
        }
        tracker!!.send(eventBuilder.build())
    }

    override fun clearCampaign() {
        active = false
    }

    override val isPaused: Boolean
        get() = active

    /**
     * A screen view is sent only when the provider has a name; otherwise nothing is sent.
     */
    override fun setUserTags(contextProvider: ContextTitleProvider, customDimensions: List<CustomDimension>?) {
        if (tracker == null) return
        contextProvider.run {
            val screen = name
            if (screen != null) {
                tracker!!.apply {
                    setScreenName(screen)
                    setTitle(title ?: "")
                    setPage(subtitle ?: "")

                    val screenViewBuilder = HitBuilders.ScreenViewBuilder()
                    val context = contextRef?.get()
                    for ((_, dim) in context.buildProperties(customDimensions)) {
                        screenViewBuilder.setCustomDimension(dim.index, dim.value)
                    }
                    contextProvider.contextRef?.get()?.let {
                        resolveCampaign(this@GoogleAnalyticsTracker, it)?.let { campaignUrl ->
                            screenViewBuilder.setCampaignParamsFromUrl(campaignUrl)
                        }
                    }
                    send(screenViewBuilder.build())
                }
            }
        }
    }

    override fun setCampaign(campaign: String?) {
        screenName = campaign
    }

    /**
     * The same instance is added in enable() and removed in disable(), so removal matches the
     * earlier registration.
     */
    private val lifecycleObserver = GanLifecycleObserver(this)

    override fun disable() {
        super.disable()

        GoogleAnalytics.getInstance(context).appOptOut = true
        ProcessLifecycleOwner.get().lifecycle.removeObserver(lifecycleObserver)
        // The client id file is deleted on the IO dispatcher, so disk work stays off the calling
        // thread.
        ProcessLifecycleOwner.get().lifecycle.coroutineScope.launch(Dispatchers.IO) {
            context.deleteFile("gaClientId")
        }
    }

    override fun enable() {
        super.enable()
        GoogleAnalytics.getInstance(context).appOptOut = false
        // The tracker is configured only once; later enable() calls reuse it with these settings.
        if (tracker == null) {
            tracker = GoogleAnalytics.getInstance(context)
                .newTracker(context.getString(R.string.WITNESS_GAN_ID))
            tracker!!.run {
                enableAdvertisingIdCollection(true)
                enableExceptionReporting(false)
                setAnonymizeIp(true)
                // Screens are sent explicitly through setUserTags, not from activity changes.
                enableAutoActivityTracking(false)
                setUseSecure(true)
            }
        }
        ProcessLifecycleOwner.get().lifecycle.addObserver(lifecycleObserver)
    }

    override fun toString(): String = "Google Analytics"

}
