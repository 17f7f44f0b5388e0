package unnamed

import android.content.Context
import tv.zenbetix.adsmanager.common.GenericAd

class OutbrainSmartFeedConfig(
    val widgetId: String?,
    val installationKey: String
) : AdConfig {
    override val widthDp: Int? = null
    override val heightDp: Int? = null
    override val sourceName = "smartfeed"

    /**
     * Always returns null and declares no fixed size; this config only carries widgetId and
     * installationKey.
     */
    override fun createAd(context: Context, lifecycleOwner: az1): GenericAd? = null

    override fun toString(): String {
        return "OutbrainSmartFeedConfig(widgetId=$widgetId, installationKey=$installationKey)"
    }

}
