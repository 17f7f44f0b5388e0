// Stands in for the PubMatic OpenWrap SDK (com.pubmatic.sdk), which no registry serves: only the
// members that the app calls.
package com.pubmatic.sdk.common

import android.view.ViewGroup
import com.pubmatic.sdk.openwrap.rewarded.POBRewardedAd
import com.pubmatic.sdk.webrendering.ui.POBFullScreenActivityListener

/**
 * The full-screen ads waiting for their activity, keyed by the identifier that the activity's
 * intent carries (`RendererIdentifier`), and the rewarded ads shared per ad-server handler.
 */
class POBFullScreenAdRegistry {

    /** One ad to show full screen: its view and who hears it shown and closed. */
    class Entry(val view: ViewGroup, val listener: POBFullScreenActivityListener?) {
        /** The renderer that registered the entry, if any. */
        var owner: Any? = null
    }

    val containers: MutableMap<Int, Entry> = HashMap()

    /** The same map, as the rewarded ad names it. */
    val entries: MutableMap<Int, Entry> get() = containers

    val rewardAdapters: MutableMap<String?, POBRewardedAd?> = HashMap()

    companion object {
        private val instance = POBFullScreenAdRegistry()

        @JvmStatic
        fun getInstance(): POBFullScreenAdRegistry = instance
    }
}
