// Stands in for the PubMatic OpenWrap SDK's Google Ad Manager banner handler
// (com.pubmatic.sdk.openwrap.eventhandler.dfp), which no registry serves: only the members that the
// app calls.
package com.pubmatic.sdk.openwrap.eventhandler.dfp

import android.content.Context
import com.google.android.gms.ads.AdSize

/**
 * The Ad Manager side of an OpenWrap banner: the Ad Manager ad unit and the sizes it accepts; the
 * first size is the one served.
 */
class DFPBannerEventHandler(val context: Context, val adUnitId: String, vararg val adSizes: AdSize) {

    /** Called before each Ad Manager request, to let the app add to it. */
    var callback: DFPConfigListener? = null

    /** The app's hook on each Ad Manager request. */
    fun interface DFPConfigListener {
        fun configure()
    }
}
