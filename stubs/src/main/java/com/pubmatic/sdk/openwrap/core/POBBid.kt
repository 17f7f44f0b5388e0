// Stands in for the PubMatic OpenWrap SDK (com.pubmatic.sdk), which no registry serves: only the
// members that the app calls.
package com.pubmatic.sdk.openwrap.core

/**
 * The OpenWrap bid that won a request: its ad unit, its size in dp, the partner that bid and when
 * it expires.
 */
class POBBid(val adUnitId: String, val width: Int, val height: Int) {

    /** The bidding partner; the stand-in ad server is the only one. */
    val partnerId: String = "pubmatic"

    private val expiresAt: Long = System.currentTimeMillis() + VALIDITY_MILLIS

    /** Milliseconds left before the bid expires. */
    fun remainingTime(): Long = expiresAt - System.currentTimeMillis()

    private companion object {
        const val VALIDITY_MILLIS = 30 * 60 * 1000L
    }
}
