package unnamed

import android.accounts.Account
import android.accounts.AccountManager
import android.text.TextUtils
import androidx.core.os.bundleOf
import com.auth0.android.jwt.JWT
import com.torvito.android.api.LoginType
import com.torvito.android.api.pojo.TokenUser
import com.torvito.android.api.pojo.UserProfile
import java.util.Date

/**
 * Class to manage the user session/account
 */
class AccountSession(
    val accountManager: AccountManager,
    val config: PmcConfigDelegate
) : TokenStorage {
    var rawToken: String? = null
        set(value) {
            // jwt is parsed before field is assigned, so a failed parse leaves the previous raw
            // token in place.
            jwt = value?.let { JWT(it) }
            field = value
        }

    var jwt: JWT? = null

    var authToken: String? = null

    override val refreshToken: String?
        get() = authToken

    /**
     * Key for the second token slot, for example tokenType "x" gives "x_access".
     */
    val accessTokenKey: String
        get() = "${config.tokenType}_access"

    override val accessToken: String?
        get() = rawToken

    override val expiryDate: Date?
        get() = jwt?.expiresAt

    /**
     * Both tokens come from the first account of the type; with no account both stay null.
     */
    init {
        if (hasAccount()) {
            rawToken = accountManager.peekAuthToken(getAccount(), accessTokenKey)
            authToken = accountManager.peekAuthToken(getAccount(), config.tokenType)
        } else {
            authToken = null
            rawToken = null
        }
    }

    /**
     * Gets the user account
     *
     * @return The account or null when there is no account configured
     */
    fun getAccount(): Account? = accountManager.getAccountsByType(config.accountType).getOrNull(0)

    /**
     * Returns true if there is an account
     *
     * @return true if an account exists
     */
    fun hasAccount(): Boolean {
        return accountManager.getAccountsByType(config.accountType).isNotEmpty()
    }

    /**
     * Returns true if there is an account and an access token
     *
     * @return true if the user is logged in
     */
    fun isLoggedIn(): Boolean {
        // Only the token held in memory is checked, not the copy stored on the account.
        return hasAccount() && !accessToken.isNullOrEmpty()
    }

    /**
     * Saves the obtained JWT tokens from logging
     *
     * @param tokenUser Token data
     */
    override fun saveTokenUser(tokenUser: TokenUser?) {
        // Without an account nothing is stored or cleared.
        if (!hasAccount()) return

        val accessToken = tokenUser?.jwt
        // A missing or empty jwt clears both tokens instead of saving anything.
        if (tokenUser == null || accessToken.isNullOrEmpty()) {
            clearTokens()
            return
        }

        // jwt goes to rawToken under accessTokenKey; jwtRefresh goes to authToken under tokenType.
        rawToken = accessToken
        accountManager.setAuthToken(getAccount(), accessTokenKey, accessToken)
        val refreshToken = tokenUser.jwtRefresh
        // A null jwtRefresh keeps the previous authToken and its stored value.
        if (refreshToken != null) {
            accountManager.setAuthToken(getAccount(), config.tokenType, refreshToken)
            this.authToken = refreshToken
        }
    }

    /**
     * Clears the stored tokens
     */
    override fun clearTokens() {
        // The stored tokens are invalidated while their values are still known (AccountManager
        // ignores a null token), under the account type, so the next start finds no session.
        accountManager.invalidateAuthToken(config.accountType, rawToken)
        accountManager.invalidateAuthToken(config.accountType, authToken)
        rawToken = null
        this.authToken = null
    }

    /**
     * Saves the user login information into the Android account
     */
    fun setUserLoginInfo(userProfile: UserProfile?, authType: LoginType?, pmsPassword: String?) {
        userProfile ?: return
        // Same account means the first account's name equals the profile email; then only user
        // data is refreshed.
        val hasSameAccount = hasAccount() && TextUtils.equals(
            getAccount()!!.name,
            userProfile.email
        )
        val email: String = userProfile.email
        val avatar: String? = userProfile.avatar
        val lastName = userProfile.lastName
        val nickName = userProfile.nickname
        val firstName = userProfile.firstName
        val id = userProfile.id
        val userSessionInfo = userProfile.userSessionInfo

        if (hasSameAccount) {
            setUserData("USER_ID", id)
            setUserData("USER_FIRST_NAME", firstName)
            setUserData("USER_NICKNAME", nickName)
            setUserData("USER_NAME", lastName)
            setUserData("USER_AVATAR", avatar)
            // USER_WEB_ID is written only when present, so an older value stays otherwise.
            userSessionInfo?.let { userSessionInfo.id?.let { setUserData("USER_WEB_ID", it) } }
            // Missing session info is stored as "false".
            setUserData("USER_PMS_PROFILE", (userSessionInfo?.hasPMSAccount ?: false).toString())
            return
        }

        // A differing account is removed and the in-memory tokens reset before the new one is
        // added.
        if (hasAccount()) {
            if (hasAccount()) {
                getAccount()?.let { accountManager.removeAccountExplicitly(it) }
            }
            authToken = null
            rawToken = null
        }
        try {
            // Account rejects a null or empty email with IllegalArgumentException.
            val newAccount = Account(email, config.accountType)

            val values = buildList {
                add("USER_ID" to id)
                add("USER_FIRST_NAME" to firstName)
                add("USER_NICKNAME" to nickName)
                // The password is stored only when non-empty.
                if (pmsPassword.isNullOrEmpty().not()) {
                    add("USER_PMS_PASSWORD" to pmsPassword)
                }
                add("USER_NAME" to lastName)
                add("USER_AVATAR" to avatar)
                add("USER_PMS_PROFILE" to (userSessionInfo?.hasPMSAccount ?: false).toString())
                userSessionInfo?.let { userSessionInfo.id?.let { add("USER_WEB_ID" to it) } }
                authType?.let { add("AUTH_TYPE" to it.name) }
            }
            // Store the data with the new account
            val params: Array<Pair<String, String?>> = values.toTypedArray()
            // No account password is set; the user data travels in the bundle.
            accountManager.addAccountExplicitly(newAccount, null, bundleOf(*params))
        } catch (exc: SecurityException) {
            PrismaLogger.logError(exc, "setUserLoginInfo")
        }
    }

    /**
     * Stores a user data value on the account, if there is one
     *
     * @param key      the data key
     * @param userData the value to store
     */
    fun setUserData(key: String, userData: String?) {
        getAccount()?.let {
            accountManager.setUserData(it, key, userData)
        }
    }

    /**
     * Returns the user data for the key, or <b>null</b> when the user is not logged in
     *
     * @param key the data key
     * @return the stored value
     */
    fun getUserData(key: String?): String? {
        // Reads need a logged-in user, while setUserData only needs an account.
        return if (isLoggedIn()) {
            accountManager.getUserData(getAccount(), key)
        } else null
    }
}
