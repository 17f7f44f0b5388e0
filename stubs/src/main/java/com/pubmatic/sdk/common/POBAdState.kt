// Stands in for the PubMatic OpenWrap SDK (com.pubmatic.sdk), which no registry serves: only the
// members that the app calls.
package com.pubmatic.sdk.common

/**
 * Where a full-screen OpenWrap ad (interstitial or rewarded) is in its life: requested, bid,
 * ready (from OpenWrap's own renderer, or from the ad server, Ad Manager), showing, shown.
 */
enum class POBAdState {
    DEFAULT,
    LOADING,
    BID_RECEIVED,
    BID_FAILED,
    BID_SHARED,
    READY,
    AD_SERVER_READY,
    SHOWING,
    SHOWN,
    EXPIRED
}
