// Stands in for the PubMatic OpenWrap SDK (com.pubmatic.sdk), which no registry serves: only the
// members that the app calls.
package com.pubmatic.sdk.openwrap.rewarded

/** The reward that a rewarded ad grants once watched: its currency and amount. */
data class POBReward(val currencyType: String, val amount: Int)
