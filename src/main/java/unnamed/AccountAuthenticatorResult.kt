package unnamed

import android.accounts.AccountAuthenticatorResponse
import android.accounts.AccountManager
import android.app.Activity
import android.content.Intent
import android.os.Bundle

/**
 * The sign-in screens' answer to whoever opened them: the app that asked the system account
 * manager for the account (the AccountAuthenticatorResponse in the screen's intent), and the
 * activity result of the screen.
 */
object AccountAuthenticatorResult {
    /**
     * The account manager's response of the screen, or null when the app itself opened it.
     */
    fun accountResponse(activity: Activity): AccountAuthenticatorResponse? =
        activity.intent?.getParcelableExtra(AccountManager.KEY_ACCOUNT_AUTHENTICATOR_RESPONSE)

    /**
     * Hands the account's new token to the account manager's response, if any, and sets it as
     * the screen's result, so that it is kept whatever the flow does next.
     */
    fun saveToken(activity: Activity, token: String?) {
        val sdk = TorviToImpl.getInstance(activity)
        val result = Bundle().apply {
            putString(AccountManager.KEY_ACCOUNT_NAME, sdk.accountName)
            putString(AccountManager.KEY_ACCOUNT_TYPE, sdk.config.accountType)
            putString(AccountManager.KEY_AUTHTOKEN, token)
        }
        accountResponse(activity)?.onResult(result)
        activity.setResult(Activity.RESULT_OK, Intent().putExtras(result))
    }
}
