package unnamed

import com.facebook.internal.FeatureManager as LoginStatusChecker
import com.facebook.internal.FeatureManager.Callback as CheckCallback
import com.facebook.internal.FeatureManager.Feature as StateHolder
import com.facebook.internal.FetchedAppGateKeepersManager as LoginCallbackHolder

/**
 * Adapter that translates [LoginCallbackHolder.Callback] to [LoginStatusChecker.CheckCallback].
 */
class StatusCallbackAdapter(
    private val callback: CheckCallback,
    private val state: StateHolder,
) : LoginCallbackHolder.Callback {
    override fun onCompleted() {
        // The state is checked when the callback fires, not when the adapter is built.
        callback.onCompleted(LoginStatusChecker.isEnabled(state))
    }
}
