// Stands in for the PubMatic OpenWrap SDK (com.pubmatic.sdk), which no registry serves: only the
// members that the app calls.
package com.pubmatic.sdk.webrendering.mraid

import android.os.Handler
import android.os.Looper
import com.pubmatic.sdk.common.viewability.POBHTMLMeasurementProvider

/** The renderer of an HTML (MRAID) creative, with its viewability measurement if any. */
class POBHTMLRenderer {

    var verification: POBHTMLMeasurementProvider? = null

    val handler = Handler(Looper.getMainLooper())

    /** True once the close button of the full-screen frame is shown to the measurement. */
    var closeButtonShown = false

    /** Shows the close button to the measurement, a moment after the ad is shown. */
    class CloseButtonRunnable(private val renderer: POBHTMLRenderer) : Runnable {
        override fun run() {
            renderer.closeButtonShown = true
        }
    }
}
