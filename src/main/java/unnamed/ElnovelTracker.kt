/*
 * Acts as an analytics provider and campaign store backed by an SDK that is initialised in the
 * constructor; if that init throws, the tracker is disabled. Campaign data and check time live
 * only in in-memory fields. setUserTags is the only call that reaches the SDK, and event tracking
 * does nothing.
 */
package unnamed

import android.content.Context
import android.net.Uri
import net.elnovel.sdk.Elnovel

class ElnovelTracker(context: Context) : AnalyticsProvider(), CampaignStore {
    var enabled = true
    var active = true
    var timestamp = 0L
    var screenName: String? = null

    override fun getVendorIds(): Array<String> = emptyArray()

    init {
        // runCatching keeps an init failure from crashing construction and sets enabled to false,
        // which silences setUserTags.
        val result = runCatching { Elnovel.init(context, "example_app") }
        if (result.isFailure) {
            enabled = false
        }
    }

    override fun buildReferrerCampaign(uri: Uri, source: () -> String): String = super.buildReferrerCampaign(uri, source)

    override var checkTime: Long
        get() = timestamp
        set(time) {
            timestamp = time
        }

    override var campaign: String?
        get() = screenName
        set(campaign) {
            screenName = campaign
        }

    override fun isPaused(): Boolean = false

    override fun readCampaign(context: Context): String? = super.readCampaign(context)

    override fun setUserTags(ctx: ContextTitleProvider, list: List<CustomDimension>) {
        // Only the provider's name is sent: the custom dimensions list is ignored, and a null name
        // sends nothing.
        if (enabled) {
            ctx.getName()?.let {
                Elnovel.send(it)
            }
        }
    }

    override fun isReady(): Boolean = active
    override fun needsRecheck(): Boolean = false

    /**
     * Clearing only flips active, so isReady then reports false while checkTime and campaign keep
     * their values.
     */
    override fun clearCampaign() {
        active = false
    }

    override fun trackEvent(
        eventCategory: String,
        eventAction: String,
        eventLabel: String,
        s: String?,
        cb: ContextTitleProvider?,
        list: List<CustomDimension>
    ) = Unit
}
