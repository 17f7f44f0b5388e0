// Stands in for the PubMatic OpenWrap SDK (com.pubmatic.sdk), which no registry serves: only the
// members that the app calls.
package com.pubmatic.sdk.webrendering.ui

import android.content.Context
import android.view.ViewGroup
import android.widget.FrameLayout

/**
 * The full-screen frame of an HTML ad: the ad's view, and the close button that the activity adds
 * ([closeBtn], none until then).
 */
class POBFullScreenContainer(context: Context, val adView: ViewGroup, val identifier: Int) : FrameLayout(context) {

    var closeBtn: android.view.View? = null

    init {
        (adView.parent as? ViewGroup)?.removeView(adView)
        addView(adView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }
}
