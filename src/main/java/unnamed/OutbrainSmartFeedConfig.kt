/*
 * Holds a widget id and an installation key for the smartfeed config type. It reports no refresh
 * interval and no fixed height, and createAd always returns null.
 */
package unnamed

import android.content.Context
import androidx.lifecycle.LifecycleOwner
import tv.zenbetix.adsmanager.common.GenericAd

class OutbrainSmartFeedConfig(
    val widgetId: String?,
    val installationKey: String
) : AdFactory {
    override fun getRefreshInterval(): Int? = null
    override fun getFixHeight(): Int? = null
    override fun getConfigType() = "smartfeed"

    override fun createAd(context: Context, lifecycleOwner: LifecycleOwner): GenericAd? = null

    override fun toString(): String {
        return "OutbrainSmartFeedConfig(widgetId=$widgetId, installationKey=$installationKey)"
    }

}
