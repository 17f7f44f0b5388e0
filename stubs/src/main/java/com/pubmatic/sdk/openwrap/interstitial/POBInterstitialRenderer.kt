// Stands in for the PubMatic OpenWrap SDK (com.pubmatic.sdk), which no registry serves: only the
// members that the app calls.
package com.pubmatic.sdk.openwrap.interstitial

import android.content.Context
import android.view.View
import com.pubmatic.sdk.common.base.POBAdDescriptor
import com.pubmatic.sdk.webrendering.ui.POBFullScreenActivityListener

/**
 * OpenWrap's own renderer of an interstitial (when OpenWrap's bid wins): the creative's view
 * ([adView]) and what it is ([descriptor]). The stand-in ad server's ads win at the ad server
 * ([DFPInterstitialEventHandler]), so this renderer only shows what it is given.
 */
class POBInterstitialRenderer(val context: Context, val descriptor: POBAdDescriptor?, val adView: View?) {

    /** The creative's own renderer (HTML or video). */
    var innerRenderer: Any? = null

    /** The interstitial's [POBInterstitial.RendererListener]. */
    var listener: Any? = null

    var fullScreenListener: FullScreenListener? = null

    /** True while the ad is on screen. */
    var displayed = false
        private set

    fun onDisplayed() {
        displayed = true
    }

    fun destroy() {
        displayed = false
        fullScreenListener = null
        listener = null
    }

    /** Hears the full-screen activity of [renderer]'s ad ([adView]). */
    class FullScreenListener(private val renderer: POBInterstitialRenderer, val adView: View) : POBFullScreenActivityListener {
        override fun onOpened() {
            (renderer.listener as? POBInterstitial.RendererListener)?.onAdOpened()
        }

        override fun onClosed() {
            renderer.displayed = false
            (renderer.listener as? POBInterstitial.RendererListener)?.onAdClosed()
        }
    }
}
