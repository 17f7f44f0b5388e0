/*
 * Contract for storing access and refresh tokens and their expiry date, saved from a nullable
 * TokenUser.
 */
package unnamed

import com.torvito.android.api.pojo.TokenUser
import java.util.Date

interface TokenStorage {
    val accessToken: String?
    val refreshToken: String?
    val expiryDate: Date?

    fun saveTokenUser(tokenUser: TokenUser?)
    fun clearTokens()
}
