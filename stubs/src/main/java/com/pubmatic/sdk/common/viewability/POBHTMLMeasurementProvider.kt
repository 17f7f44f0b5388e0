// Stands in for the PubMatic OpenWrap SDK (com.pubmatic.sdk), which no registry serves: only the
// members that the app calls.
package com.pubmatic.sdk.common.viewability

import android.view.View

/**
 * The viewability measurement (Open Measurement) of an HTML ad; views over the ad that are part
 * of the ad's frame (its close button) are declared as friendly obstructions.
 */
class POBHTMLMeasurementProvider {

    /** Why a view covers the ad. */
    enum class Purpose { CLOSE_AD, OTHER }

    val friendlyObstructions: MutableMap<View, Purpose> = HashMap()

    fun addFriendlyObstructions(view: View?, purpose: Purpose) {
        if (view != null) friendlyObstructions[view] = purpose
    }
}
