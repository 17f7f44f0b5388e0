package unnamed

import android.content.Context
import android.net.Uri
import net.elnovel.sdk.Elnovel

class ElnovelTracker(context: Context) : AnalyticsProvider(), CampaignStore {
    var enabled = true
    var active = true
    var timestamp = 0L
    var screenName: String? = null

    override val vendorIds: Array<String> = emptyArray()

    /**
     * If SDK init throws, enabled stays false and setUserTags sends nothing.
     */
    init {
        val result = runCatching { Elnovel.init(context, "example_app") }
        if (result.isFailure) {
            enabled = false
        }
    }

    override fun buildReferrerCampaign(uri: Uri, source: CampaignUrlSource): String? = CampaignResolver.buildCampaignFromUri(uri, source)

    override fun setCheckTime(time: Long) {
        timestamp = time
    }

    override fun getCheckTime(): Long = timestamp

    /**
     * Backed by screenName, which setCampaign writes and nothing else changes here.
     */
    override val campaign: String?
        get() = screenName

    override fun isPaused(): Boolean = false

    override fun readCampaign(context: Context): String? = CampaignResolver.resolveCampaign(this, context)

    override fun setCampaign(campaign: String?) {
        screenName = campaign
    }

    /**
     * Sends only ctx.name, and only when it is non-null and init succeeded. The list is ignored.
     */
    override fun setUserTags(ctx: ContextTitleProvider, list: List<CustomDimension>?) {
        if (enabled) {
            ctx.name?.let {
                Elnovel.send(it)
            }
        }
    }

    override val isReady: Boolean
        get() = active
    override val needsRecheck: Boolean
        get() = false

    /**
     * Does not touch screenName. It only makes isReady false.
     */
    override fun clearCampaign() {
        active = false
    }

    /**
     * Events are dropped. Only setUserTags reaches the SDK.
     */
    override fun trackEvent(
        eventCategory: String,
        eventAction: String,
        eventLabel: String,
        s: String?,
        cb: ContextTitleProvider?,
        list: List<CustomDimension>?
    ) = Unit
}
