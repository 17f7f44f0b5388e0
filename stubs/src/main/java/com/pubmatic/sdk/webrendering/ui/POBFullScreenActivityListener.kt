// Stands in for the PubMatic OpenWrap SDK (com.pubmatic.sdk), which no registry serves: only the
// members that the app calls.
package com.pubmatic.sdk.webrendering.ui

/** Hears the full-screen activity of an ad: shown, then closed by the user. */
interface POBFullScreenActivityListener {
    fun onOpened()
    fun onClosed()
}
