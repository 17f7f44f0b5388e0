package unnamed

/**
 * Adapter that translates [LoginCallbackHolder.Callback] to [LoginStatusChecker.CheckCallback].
 */
class StatusCallbackAdapter(
    private val callback: LoginStatusChecker.CheckCallback,
    private val state: LoginStatusChecker.StateHolder,
) : LoginCallbackHolder.Callback {
    override fun onCallback() {
        // The state is checked when the callback fires, not when the adapter is built.
        callback.onResult(LoginStatusChecker.checkState(state))
    }
}
