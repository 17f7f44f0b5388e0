package unnamed

import com.pubmatic.sdk.common.POBError
import com.pubmatic.sdk.openwrap.core.POBBid
import com.pubmatic.sdk.openwrap.core.POBBidEventListener

/**
 * The bidding of one OpenWrap ad (banner or interstitial): before each request the ad starts it
 * with its header bidders, and as the ad's bid event listener it keeps the OpenWrap bid of the
 * request (none when the request got no bid). The ad clears it when destroyed.
 */
class BiddingProcessor : POBBidEventListener {

    /** The header bidders of the current request. */
    val results: MutableList<Bidder> = ArrayList()

    /** The ad being bid for. */
    var ad: Any? = null

    /** The OpenWrap bid of the current request, once received. */
    var bid: POBBid? = null

    /** Starts the bidding of a new request of [ad] with its header [bidders] (none when null). */
    fun startBidding(ad: Any, bidders: List<Bidder>?) {
        this.ad = ad
        bid = null
        results.clear()
        bidders?.let { results.addAll(it) }
    }

    override fun onBidReceived(ad: Any, bid: POBBid) {
        if (ad === this.ad) this.bid = bid
    }

    override fun onBidFailed(ad: Any, error: POBError) {
        if (ad === this.ad) bid = null
    }

    /** Forgets the ad and its bids. */
    fun destroy() {
        results.clear()
        ad = null
        bid = null
    }
}
