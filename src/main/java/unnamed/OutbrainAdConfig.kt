/*
 * Holds the settings of one Outbrain placement and, as an AdFactory, builds an OutbrainAd for a
 * context and lifecycle owner. Null settings are replaced by defaults only when the type is read
 * or the ad is built. The refresh interval and fixed height are passed on as they are, null
 * included.
 */
package unnamed

import android.content.Context
import androidx.lifecycle.LifecycleOwner
import tv.zenbetix.adsmanager.common.GenericAd
import tv.zenbetix.adsmanager.outbrain.OutbrainAd

class OutbrainAdConfig(
    private val refreshInterval: Int?,
    private val fixHeight: Int?,
    private val placementId: String?,
    private val widgetType: String?,
    private val displaySchema: String?,
) : AdFactory {
    override fun getRefreshInterval(): Int? = refreshInterval
    /**
     * A null widget type reads as an empty string.
     */
    override fun getConfigType(): String = widgetType.orEmpty()
    override fun getFixHeight(): Int? = fixHeight

    /**
     * A missing placement id becomes an empty string, and a missing display schema falls back to
     * "row".
     */
    override fun createAd(
        context: Context,
        lifecycleOwner: LifecycleOwner,
    ): GenericAd =
        OutbrainAd(
            context,
            lifecycleOwner,
            placementId.orEmpty(),
            displaySchema ?: "row",
        )

    /**
     * Puts each setting on its own line; null settings print as "null".
     */
    override fun toString() = "Outbrain\nplacementId:$placementId\n" +
            "widgetType:$widgetType\ndisplaySchema:$displaySchema\n" +
            "refreshInterval=$refreshInterval\nfixHeight=$fixHeight"
}
