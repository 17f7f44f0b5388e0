/*
 * Holds app-wide analytics state as a singleton: event queues, consent managers, analytics
 * providers and custom dimensions keyed by index. init must run first, because buildProperties
 * falls back to application and updatePushState reads it. buildProperties merges stored dimensions
 * with ones computed from the device and a per-call list. Setting campaignTracker ties consent
 * changes to the providers.
 */
package unnamed

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.res.Configuration
import android.content.res.Resources
import io.reactivex.disposables.CompositeDisposable
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import java.lang.ref.WeakReference

@SuppressLint("StaticFieldLeak")
object Analytics {

    internal var pushEnabled = false

    internal val trackedEvents = EventBuffer<String>()

    internal val activityEvents = EventBuffer<WeakReference<Activity>>()

    internal val trackedContexts = EventBuffer<TrackedContext>()

    internal val trackedActions = EventBuffer<TrackedEvent>()

    internal val eventDispatcher = CompositeDisposable()

    internal val trackers = ValueBox<List<AdsConsentManager>>()

    internal val analyticsProviders = ValueBox<List<AnalyticsTracker>>()

    lateinit var application: Application

    /**
     * The app's consent source. Setting it starts collecting its consents (the previous collection,
     * kept in analyticsSession, is cancelled): each consent enables or disables every analytics
     * provider through VendorFilter.update, so nothing is sent before the user agreed.
     */
    var campaignTracker: ConsentSource? = null
        set(value) {
            field = value
            analyticsSession?.cancel()
            // The previous collection is cancelled before a new one starts, so only the latest
            // source updates providers. A null source leaves analyticsSession null.
            analyticsSession = value?.let { source ->
                CoroutineScope(Dispatchers.Default).launch {
                    // Runs on Dispatchers.Default in a scope tied to no lifecycle, until the next
                    // set cancels it. Providers that are not VendorFilter are skipped.
                    source.getConsentFlow().collect { consent ->
                        analyticsProviders.sourceList.forEach { (it as? VendorFilter)?.update(consent) }
                    }
                }
            }
        }

    var analyticsSession: Job? = null

    /**
     * Filled by addProperties and updatePushState. A dimension with the same index replaces the
     * old one.
     */
    internal val properties: MutableMap<Int, CustomDimension> = mutableMapOf()

    var debugEnabled = false

    /** The app's deeplink scheme, as given to init. */
    lateinit var appScheme: String

    /** True when the tracking setting is off: the Batch tracker then opts the user out. */
    var batchOptOut = false

    /**
     * Must run before any provider is created, as they are created against application. With
     * debug on, events are only logged, never sent (see TrackEventAction).
     */
    fun init(application: Application, scheme: String, debug: Boolean, optOutBatch: Boolean) {
        this.application = application
        appScheme = scheme
        debugEnabled = debug
        batchOptOut = optOutBatch
    }

    fun processTracked(u: AnalyticsTracker, cb: ContextTitleProvider?, list: List<CustomDimension>?) {
        if (u.isPaused()) {
            // A missing context anywhere in the chain passes null, and buildProperties then uses
            // application. The per-call list is applied only when the provider reports ready.
            val charCode = buildProperties(cb?.getContextRef()?.get(), if (u.isReady().not()) null else list)
            val builder = StringBuilder()
            for (resp in charCode.entries) {
                val nextValue = resp.value
                // For example, CustomDimension(44, "appearance", "dark") appends "[index:44 |
                // key:appearance] => dark, ".
                builder.append("[index:").append(nextValue.index).append(" | key:")
                builder.append(nextValue.key).append("] => ").append(nextValue.value).append(", ")
            }
            logMessage("$u: custom props -> $builder")
        }
        if (u is CampaignStore) {
            // The campaign is read only when a context is available; otherwise u.campaign is
            // logged as it stands.
            cb?.getContextRef()?.get()?.let {
                u.readCampaign(it)
            }
            val s = u.campaign
            logMessage("$u: campaign referrer -> $s")
        }
    }

    fun addProperties(vararg bes: CustomDimension) {
        for (be in bes) {
            properties[be.index] = be
        }
    }

    /**
     * Later sources win by index: first stored properties, then the computed appearance (44),
     * orientation (42) and device type (46), then list. For example, a stored index 44 is replaced
     * by the computed appearance, and a list entry with index 44 replaces that in turn.
     */
    fun buildProperties(context: Context?, list: List<CustomDimension>?): Map<Int, CustomDimension> {
        val map: MutableMap<Int, CustomDimension> = mutableMapOf()
        map.putAll(properties)
        // With a null context, init must have run, or reading the lateinit application throws.
        val ctx = context ?: application
        val list1 = mutableListOf<CustomDimension>()
        val u: Resources? = ctx.resources
        val valueOf = u?.configuration
        val valueOf3 = valueOf?.let {
            // Keeps only the night bits. A null configuration, or any value other than yes or no,
            // gives "undefined".
            it.uiMode and Configuration.UI_MODE_NIGHT_MASK
        }
        val s = when (valueOf3) {
            Configuration.UI_MODE_NIGHT_YES -> "dark"
            Configuration.UI_MODE_NIGHT_NO -> "light"
            else -> "undefined"
        }
        list1.add(CustomDimension(44, "appearance", s))
        val valueOf2 = ctx.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
        // Landscape maps to 1; portrait or undefined orientation maps to 2.
        val i = OrientationLabels.of(if (valueOf2) 1 else 2)
        list1.add(CustomDimension(42, "orientation", i))
        // Checks run in order and the first match wins, so a watch in car mode counts as 1. An
        // unmatched mode type gives 9.
        val deviceType = when {
            ctx.isWatch() -> 1
            ctx.isTelevision() -> 2
            ctx.isCarMode() -> 3
            ctx.deviceModeType() == 2 -> 4
            ctx.deviceModeType() == 5 -> 5
            ctx.deviceModeType() == 6 -> 6
            ctx.deviceModeType() == 3 -> 7
            ctx.deviceModeType() == 7 -> 8
            else -> 9
        }
        list1.add(CustomDimension(46, "device_type", DimensionLabels.deviceType(deviceType)))

        for (be in list1) {
            map[be.index] = be
        }
        list?.forEach {
            map[it.index] = it
        }
        return map
    }

    /**
     * Queues a TrackedEvent with no custom properties; nothing is sent here.
     */
    fun trackEvent(c: String?, t: String?, eventLabel: String, v: String? = null, ctx: ContextTitleProvider? = null) {
        val a1 = TrackedEvent(c, t, eventLabel, v, ctx)
        trackedActions.add(a1)
    }

    fun updatePushState(z: Boolean) {
        // Index 8 holds "true" or "false", and index 45 holds the channel state label. Both
        // replace earlier values.
        properties[8] = CustomDimension(8, "push_enabled", z.toString())
        val im = NotificationChannelChecker(application)
        val i1 = im.channelState(application)
        properties[45] = CustomDimension(45, "push_channel_notif_state", DimensionLabels.pushChannelState(i1))
    }

    // Does nothing with the message.
    fun logMessage(message: String) {
    }

    // Does nothing with the message.
    fun logDebug(message: String) {
    }

    /**
     * Pairs an event name with a list of consent managers; the three classes below do the same for
     * a context, an action and an activity reference.
     */
    class EventTrackers(
        val event: String,
        val trackers: List<AdsConsentManager>)

    class ActionTrackers(
        val action: TrackedContext,
        val analyticsProviders: List<AnalyticsTracker>)

    class ActionAnalytics(
        val action: TrackedEvent,
        val analyticsProviders: List<AnalyticsTracker>)

    class ActivityTrackers(
        val activity: WeakReference<Activity>,
        val trackers: List<AdsConsentManager>)

    class TrackedEvent(
        val category: String?,
        val action: String?,
        val label: String,
        val value: String?,
        val ctx: ContextTitleProvider?,
        val properties: List<CustomDimension>? = null
    ) {

        override fun toString(): String {
            val builder = StringBuilder("category:$category")
            builder.append(" | action:$action")
            builder.append(" | label:$label")
            builder.append(" | value:$value")
            builder.append(" | trackedCtx:$ctx")
            builder.append(" | properties=$properties")
            return builder.toString()
        }
    }

    class TrackedContext(val ctx: ContextTitleProvider, val properties: List<CustomDimension>?) {
        override fun toString(): String {
            return "trackedCtx:$ctx | properties=$properties"
        }
    }
}
