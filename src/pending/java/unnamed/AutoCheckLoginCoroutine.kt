package unnamed

import com.torvito.android.api.pojo.reponse.FacebookLoginStatusResponse

/**
 * Waits [delay] seconds, then polls the Facebook login status for [state]; on failure
 * the error is logged and the wait starts over, until a status has been delivered.
 */
private suspend fun autoCheckLogin(delay: Int, viewModel: FacebookViewModel, state: String) {
    while (true) {
        // delay is in seconds, e.g. 5 waits 5000 ms; the wait also comes before the first poll.
        CallAwaiter.delay(delay * 1000L)
        try {
            val loginContext = viewModel.loginContext.value
            val response: FacebookLoginStatusResponse = loginContext.facebookAPI.value
                .pollLoginStatus(
                    deviceId = loginContext.deviceId,
                    state = state,
                )
            // Deliver the received login status.
            viewModel.statusHandler.onLoginStatus(loginStatus = response)
            // Exit the poll loop.
            break
        } catch (e: Throwable) {
            // Any failure is logged and the loop waits and polls again; there is no retry limit.
            PrismaLogger.logError(e, "checkLoginStatus")
        }
    }
}
