// Stands in for the PubMatic OpenWrap SDK (com.pubmatic.sdk), which no registry serves: only the
// members that the app calls.
package com.pubmatic.sdk.openwrap.core

import com.pubmatic.sdk.common.POBError

/** Hears the OpenWrap bid of an ad (the ad view or interstitial given) before it is rendered. */
interface POBBidEventListener {
    fun onBidReceived(ad: Any, bid: POBBid)
    fun onBidFailed(ad: Any, error: POBError)
}
