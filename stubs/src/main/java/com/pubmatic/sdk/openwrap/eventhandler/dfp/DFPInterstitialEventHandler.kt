// Stands in for the PubMatic OpenWrap SDK's Google Ad Manager interstitial handler
// (com.pubmatic.sdk.openwrap.eventhandler.dfp), which no registry serves: only the members that
// the app calls. There is no Ad Manager: the ad it shows is a plain full-screen placeholder.
package com.pubmatic.sdk.openwrap.eventhandler.dfp

import android.app.Activity
import com.pubmatic.sdk.common.POBFullScreenAdRegistry
import com.pubmatic.sdk.webrendering.ui.POBFullScreenActivity
import com.pubmatic.sdk.webrendering.ui.POBFullScreenActivityListener

/**
 * The Ad Manager side of an OpenWrap interstitial of [adUnitId]: when the ad server
 * won, [show] opens the ad full screen ([POBFullScreenActivity]) and tells [adServerListener].
 */
class DFPInterstitialEventHandler(val activity: Activity, val adUnitId: String) {

    /** Called before each Ad Manager request, to let the app add to it. */
    var configListener: (() -> Unit)? = null

    /** The ad that this handler serves; told when its ad is shown and closed. */
    var adServerListener: POBFullScreenActivityListener? = null

    /** Opens the ad of [adUnitId] full screen. */
    fun show() {
        POBFullScreenActivity.showPlaceholder(activity, adUnitId, hashCode(), adServerListener)
    }

    /** Drops the ad not shown. */
    fun destroy() {
        POBFullScreenAdRegistry.getInstance().containers.remove(hashCode())
        adServerListener = null
    }
}
