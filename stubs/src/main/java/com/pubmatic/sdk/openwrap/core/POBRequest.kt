// Stands in for the PubMatic OpenWrap SDK (com.pubmatic.sdk), which no registry serves: only the
// members that the app calls.
package com.pubmatic.sdk.openwrap.core

/** The OpenWrap request of an ad: its publisher, profile and ad unit, and the test flag. */
class POBRequest(val publisherId: String, val profileId: Int, val adUnitId: String) {

    /** Asks for test ads. */
    var testMode: Boolean = false

    /** Lets several full-screen ads of the same ad unit be loaded at once. */
    var allowMultipleInstances: Boolean = false
}
