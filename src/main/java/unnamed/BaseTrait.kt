package unnamed

import androidx.lifecycle.LiveData

/**
 * The login screen's actions and state as its presenter serves them, so the view holder can
 * forward each user action to the presenter and read the account state back.
 */
interface BaseTrait {

    /** Opens the account screen of the signed-in user. */
    fun onLoginClick()

    /** Starts fast connect when [enabled] is true, else sign-up, tracked with [target]. */
    fun onSignUpFlow(enabled: Boolean, target: ShareTarget?)

    /** Signs in through [op] with the token [v], tracked with [target]. */
    fun onAuth(target: ShareTarget?, op: String, v: String?)

    /** Asks the account controller to refresh the session. */
    fun refreshAccount()

    /** Follows or unfollows [data]; a failure may prompt the user to sign in. */
    fun updateFollow(data: PersonInfo, follow: Boolean, target: ShareTarget?)

    /** The signed-in user's name, or empty while signed out. */
    fun getState(): LiveData<Result2>?

    /** Null when the account state is not known. */
    fun isConnected(): Boolean?

    /** Signs out and republishes the state. */
    fun disconnect()
}
