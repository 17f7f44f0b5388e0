package unnamed

import android.os.Looper
import com.torvito.android.api.pojo.reponse.GraphQLRequest
import java.io.IOException
import java.net.HttpURLConnection
import java.util.Date

/**
 * Hands out the token that the account calls send, from the stored session. An expired session is
 * renewed with the refresh token first, so that the callers don't each handle expiry.
 */
class TokenProvider(
    private val tokenStorage: TokenStorage,
    private val authService: AuthService
) {

    /**
     * The stored access token, or null when signed out. When its expiry date has passed it is
     * refreshed first, but only off the main thread: the refresh is a blocking network call, and
     * on the main thread the stored token is returned as it is.
     */
    fun accessToken(): String? {
        val expiryDate = tokenStorage.expiryDate
        if (expiryDate != null && !expiryDate.after(Date()) &&
            Looper.myLooper() != Looper.getMainLooper()
        ) {
            refresh()
        }
        return tokenStorage.accessToken
    }

    /**
     * Sends the refresh token and stores the new pair. A refused refresh (HTTP or GraphQL error
     * 401) ends the session; a network failure keeps the stored tokens for a later try.
     */
    @Synchronized
    private fun refresh() {
        val refreshToken = tokenStorage.refreshToken ?: return
        try {
            val response = authService.graphQLApi()
                .refreshToken(refreshToken, GraphQLRequest(REFRESH_MUTATION, "refreshToken", HashMap()))
                .execute()
            val body = response.body()
            val refused = response.code() == HttpURLConnection.HTTP_UNAUTHORIZED ||
                body?.errors?.firstOrNull()?.errorType == "401"
            val tokenUser = body?.data?.data
            when {
                refused -> tokenStorage.clearTokens()
                response.isSuccessful && tokenUser != null -> tokenStorage.saveTokenUser(tokenUser)
            }
        } catch (ioException: IOException) {
            PrismaLogger.logError(ioException, "refreshToken")
        }
    }

    private companion object {
        const val REFRESH_MUTATION = "mutation refreshToken { response:refreshToken { jwt, jwtRefresh } }"
    }
}
