/*
 * Bridges a gatekeeper fetch to a feature check: when the fetch completes, the wrapped callback
 * receives whether the given feature is enabled.
 */
package unnamed

import com.facebook.internal.FeatureManager
import com.facebook.internal.FeatureManager.Callback as CheckCallback
import com.facebook.internal.FeatureManager.Feature
import com.facebook.internal.FetchedAppGateKeepersManager

/**
 * Adapter that translates [FetchedAppGateKeepersManager.Callback] to [FeatureManager.CheckCallback].
 */
class StatusCallbackAdapter(
    private val callback: CheckCallback,
    private val state: Feature,
) : FetchedAppGateKeepersManager.Callback {
    override fun onCompleted() {
        callback.onCompleted(FeatureManager.isEnabled(state))
    }
}
