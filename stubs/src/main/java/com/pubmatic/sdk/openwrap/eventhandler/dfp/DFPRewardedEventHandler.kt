// Stands in for the PubMatic OpenWrap SDK's Google Ad Manager rewarded handler
// (com.pubmatic.sdk.openwrap.eventhandler.dfp), which no registry serves: only the members that the
// app calls. There is no Ad Manager: the ad it shows is a plain full-screen placeholder, and its
// reward is granted when the user has watched it to the end (closes it).
package com.pubmatic.sdk.openwrap.eventhandler.dfp

import android.app.Activity
import com.pubmatic.sdk.common.POBFullScreenAdRegistry
import com.pubmatic.sdk.openwrap.rewarded.POBReward
import com.pubmatic.sdk.webrendering.ui.POBFullScreenActivity
import com.pubmatic.sdk.webrendering.ui.POBFullScreenActivityListener

/**
 * The Ad Manager side of an OpenWrap rewarded ad of [adUnitId]: when the ad server won, [show]
 * opens the ad full screen and tells [adServerListener]; [reward] is what a watched ad grants.
 */
class DFPRewardedEventHandler(val activity: Activity, val adUnitId: String) {

    /** The app's side of the Ad Manager request (the rewarded view it serves). */
    interface RewardHost

    var rewardHost: RewardHost? = null

    /** The ad that this handler serves; told when its ad is shown and closed. */
    var adServerListener: POBFullScreenActivityListener? = null

    /** What a watched ad grants. */
    val reward = POBReward("", 1)

    /** True between [prepareShow] and the ad's closing. */
    var showing = false
        private set

    /**
     * The handler's settings: Ad Manager rewarded ads are not shared, so each rewarded ad gets a
     * handler and adapter of its own.
     */
    fun getExtraParams(): Map<String, String> = mapOf("AllowMultipleInstancesForAdUnit" to "true")

    fun prepareShow() {
        showing = true
    }

    /** Opens the ad of [adUnitId] full screen. */
    fun show() {
        POBFullScreenActivity.showPlaceholder(activity, adUnitId, hashCode(), object : POBFullScreenActivityListener {
            override fun onOpened() {
                adServerListener?.onOpened()
            }

            override fun onClosed() {
                showing = false
                adServerListener?.onClosed()
            }
        })
    }

    /** Drops the ad not shown and forgets its listener. */
    fun cleanup() {
        POBFullScreenAdRegistry.getInstance().containers.remove(hashCode())
        adServerListener = null
        rewardHost = null
        showing = false
    }
}
