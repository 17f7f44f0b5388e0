package unnamed

import android.accounts.AbstractAccountAuthenticator
import android.accounts.Account
import android.accounts.AccountAuthenticatorResponse
import android.accounts.AccountManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import com.dev.voici.R

/**
 * The system account authenticator of the TorviTo user account, bound by
 * TorviToAuthenticatorService: the account manager asks it to add an account or for a token. The
 * session itself is kept by AccountSession on the account; adding an account, or a token that the
 * account doesn't hold, opens the sign-in screen with the account manager's response, which the
 * screen answers (AccountAuthenticatorResult.saveToken).
 */
class AccountAuthenticator @Throws(PackageManager.NameNotFoundException::class) constructor(
    private val context: Context
) : AbstractAccountAuthenticator(context) {

    /** The account type of the manifest meta-data, as PmcConfigDelegate reads it. */
    private val accountType: String? = context.packageManager
        .getApplicationInfo(context.packageName, PackageManager.GET_META_DATA)
        .metaData?.getString(context.getString(R.string.pmc_account_type))

    override fun addAccount(
        response: AccountAuthenticatorResponse?,
        accountType: String?,
        authTokenType: String?,
        requiredFeatures: Array<out String>?,
        options: Bundle?
    ): Bundle = signInIntent(response)

    /**
     * The token that the account holds for [authTokenType]; without one, the sign-in screen.
     */
    override fun getAuthToken(
        response: AccountAuthenticatorResponse?,
        account: Account,
        authTokenType: String?,
        options: Bundle?
    ): Bundle {
        val token = AccountManager.get(context).peekAuthToken(account, authTokenType)
        if (token.isNullOrEmpty()) {
            return signInIntent(response)
        }
        return Bundle().apply {
            putString(AccountManager.KEY_ACCOUNT_NAME, account.name)
            putString(AccountManager.KEY_ACCOUNT_TYPE, account.type)
            putString(AccountManager.KEY_AUTHTOKEN, token)
        }
    }

    override fun getAuthTokenLabel(authTokenType: String?): String? = null

    override fun editProperties(response: AccountAuthenticatorResponse?, accountType: String?): Bundle? = null

    override fun confirmCredentials(
        response: AccountAuthenticatorResponse?,
        account: Account?,
        options: Bundle?
    ): Bundle? = null

    override fun updateCredentials(
        response: AccountAuthenticatorResponse?,
        account: Account?,
        authTokenType: String?,
        options: Bundle?
    ): Bundle = signInIntent(response)

    /** No account features are offered. */
    override fun hasFeatures(
        response: AccountAuthenticatorResponse?,
        account: Account?,
        features: Array<out String>?
    ): Bundle = Bundle().apply { putBoolean(AccountManager.KEY_BOOLEAN_RESULT, false) }

    /** The sign-in screen, which answers [response] once signed in. */
    private fun signInIntent(response: AccountAuthenticatorResponse?): Bundle {
        val intent = Intent().setClassName(context, TorviToImpl.SIGN_IN_SCREEN)
            .putExtra("accountType", accountType)
            .putExtra(AccountManager.KEY_ACCOUNT_AUTHENTICATOR_RESPONSE, response)
        return Bundle().apply { putParcelable(AccountManager.KEY_INTENT, intent) }
    }
}
