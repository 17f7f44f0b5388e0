// Stands in for the CMP SDK com.lorrefen.cmplibrary, which no registry serves: only the members
// that the app calls, written from its callers.
package com.lorrefen.cmplibrary.creation

import android.app.Activity
import com.lorrefen.cmplibrary.SpClient
import com.lorrefen.cmplibrary.SpConsentLib
import com.lorrefen.cmplibrary.model.exposed.SpConfig

/**
 * Receives the activity that shows the consent view, the app's [SpClient] and the [SpConfig],
 * then builds the [SpConsentLib]; all three are required.
 */
class SpCmpBuilder {

    private var activity: Activity? = null
    private var spClient: SpClient? = null
    private var spConfig: SpConfig? = null

    fun setActivity(activity: Activity) {
        this.activity = activity
    }

    fun setSpClient(spClient: SpClient) {
        this.spClient = spClient
    }

    fun setSpConfig(spConfig: SpConfig) {
        this.spConfig = spConfig
    }

    fun build(): SpConsentLib = SpConsentLib(
        checkNotNull(activity) { "setActivity is required" },
        checkNotNull(spClient) { "setSpClient is required" },
        checkNotNull(spConfig) { "setSpConfig is required" }
    )
}
