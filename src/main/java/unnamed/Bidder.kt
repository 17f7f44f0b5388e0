package unnamed

/**
 * One header bidder of an OpenWrap ad, from the `hbProviders` of its ads-configuration entry: the
 * bidder's slot for the ad (for the `amazon` provider, its ad size and slot id). The ad's
 * [BiddingProcessor] takes them before each request.
 */
class Bidder(val slot: Any)
