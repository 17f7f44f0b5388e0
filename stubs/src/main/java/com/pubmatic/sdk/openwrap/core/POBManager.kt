// Stands in for the PubMatic OpenWrap SDK (com.pubmatic.sdk), which no registry serves: only the
// members that the app calls.
package com.pubmatic.sdk.openwrap.core

/**
 * The bidder manager of one full-screen ad's request: it holds the bidding partners' notifiers
 * (told when a bid was won but not used, or shown). The stand-in ad server is the only partner.
 */
class POBManager {

    /** Tells a bidding partner what became of its bid. */
    class PartnerNotifier(val partnerId: String) {
        /** How many times the partner was told. */
        var notified = 0
            private set

        fun notifyResult() {
            notified++
        }

        fun track() = notifyResult()
    }

    private val notifiers = HashMap<String, PartnerNotifier>()

    /** The notifier of [partnerId]. */
    fun callback(partnerId: String): PartnerNotifier? = notifiers.getOrPut(partnerId) { PartnerNotifier(partnerId) }

    /** The notifier of [partnerId], as the rewarded ad names it. */
    fun getTracker(partnerId: String): PartnerNotifier? = callback(partnerId)

    fun destroy() {
        notifiers.clear()
    }

    companion object {
        /** The bid that won [response] (an ad's last OpenWrap answer), or null for none. */
        @JvmStatic
        fun getWinningBid(response: Any?): POBBid? = response as? POBBid

        /** The winning bid of [response], as the interstitial names it. */
        @JvmStatic
        fun findRequest(response: Any?): POBBid? = getWinningBid(response)
    }
}
