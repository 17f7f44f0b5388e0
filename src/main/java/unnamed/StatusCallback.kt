package unnamed

import androidx.lifecycle.Observer

/**
 * Follows the account view model's request state for a screen that only needs to know when a
 * request runs ([onStatusInProgress]) and when one has been accepted by the server
 * ([onStatusQueuing]); a refused request is left to the screens that show its error.
 */
abstract class StatusCallback : Observer<LoginEvents?> {

    open fun onStatusInProgress() {}

    open fun onStatusQueuing() {}

    override fun onChanged(value: LoginEvents?) {
        when {
            value == null -> return
            value.isLoading() -> onStatusInProgress()
            value.isSuccess() -> onStatusQueuing()
        }
    }
}
