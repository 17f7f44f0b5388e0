// Stands in for the Amazon Publisher Services SDK (com.amazon.device.ads, DTB), which no registry
// serves: only the members that the app calls.
package com.amazon.device.ads

/**
 * The slot of an Amazon header bid: a banner's [width] x [height] in dp and its [slotUUID];
 * [DTBInterstitialAdSize] is the full-screen slot of interstitials and rewarded ads.
 */
open class DTBAdSize(val width: Int, val height: Int, val slotUUID: String) {

    /** The full-screen slot of [slotUUID] (the SDK marks it with the size 9999 x 9999). */
    class DTBInterstitialAdSize(slotUUID: String) : DTBAdSize(9999, 9999, slotUUID)
}
