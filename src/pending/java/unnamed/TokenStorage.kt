package unnamed

import com.torvito.android.api.pojo.TokenUser
import java.util.Date

/**
 * Holds the access token, the refresh token and their expiry; clearTokens removes them.
 */
interface TokenStorage {
    fun getAccessToken(): String
    fun getRefreshToken(): String
    fun getExpiryDate(): Date

    fun saveTokenUser(tokenUser: TokenUser)
    fun clearTokens()
}
