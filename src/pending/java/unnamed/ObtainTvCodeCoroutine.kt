/*
 * Calls loginDevice with the repository's app id and client token. Any throwable, including
 * coroutine cancellation, is logged and not rethrown.
 */
package unnamed

class ObtainTvCodeCoroutine(
        private val request: FacebookViewModel
) {

    suspend fun obtainTvCode() {
        try {
            val tvCode = request.tvCode
            val repository = request.repository.value
            tvCode.i(repository.facebookAPI.loginDevice(repository.appId, repository.clientToken))
        } catch (error: Throwable) {
            ErrorLogger.logError(error, "obtainTVCode")
        }
    }

}
