package unnamed

import android.app.Activity
import androidx.fragment.app.FragmentActivity

/**
 * The TorviTo account SDK as the app sees it: the signed-in state and tokens of the Android
 * account, the screens that sign in, sign up and show newsletters, and the listeners told about
 * sign-in changes. TorviToImpl is the implementation; AuthManager wraps it for the app.
 */
interface TorviTo {

    /**
     * The access token of the signed-in account, refreshed when it has expired; null when signed
     * out.
     */
    val authToken: String?

    /**
     * The account's user id, or null when signed out.
     */
    val userId: String?

    /**
     * The Android account name (the user's email), or null without an account.
     */
    val accountName: String?

    /**
     * The web id that the account server gives the user, or null when signed out.
     */
    val webUserId: String?

    /**
     * Whether a user is signed in, as last seen by the SDK.
     */
    fun isConnected(): Boolean

    /**
     * Opens the sign-in screen.
     */
    fun openLogin(context: FragmentActivity)

    /**
     * Opens the fast-connect screen; its result comes back to the activity.
     */
    fun startFastConnectForResult(activity: Activity, signupService: ShareTarget?)

    /**
     * Opens the sign-up screen; its result comes back to the activity.
     */
    fun startSignUpForResult(activity: Activity, signupService: ShareTarget?)

    /**
     * Registers a listener of profile loads and sign-in changes.
     */
    fun addListener(listener: SignInCallbacks)

    /**
     * Shows the newsletters when signed in, else the welcome screen with this title and subtitle.
     */
    fun showNewsletters(
        activity: FragmentActivity,
        signupService: ShareTarget?,
        title: String?,
        subTitle: String?
    )

    /**
     * The account API for saved items and follows.
     */
    fun getNewslettersModule(): GraphMessageApi

    /**
     * Checks in the background whether the signed-in user must accept new terms.
     */
    fun checkLegals(context: FragmentActivity, runIfNotValidationNeeded: () -> Unit)

    /**
     * Signs the user out: the server session, the local account and the automatic sign-in.
     */
    fun logout()
}
