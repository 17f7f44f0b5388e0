// Stands in for the PubMatic OpenWrap SDK (com.pubmatic.sdk), which no registry serves: only the
// members that the app calls.
package com.pubmatic.sdk.openwrap.core

/** The OpenWrap bid that won a request: its ad unit and its size in dp. */
class POBBid(val adUnitId: String, val width: Int, val height: Int)
