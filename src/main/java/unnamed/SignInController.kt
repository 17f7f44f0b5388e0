package unnamed

import androidx.fragment.app.FragmentActivity
import com.torvito.android.api.pojo.UserProfile

interface SignInController {

    /**
     * Registers the sign-in result callback; setActionCallback detaches it again.
     */
    fun setCallback(callback: ActionCallback)

    val isLoggedIn: Boolean

    val userId: String?

    val userName: String?

    fun getToken(): String?

    fun requestProfile(callback: UserProfileCallback)

    fun refresh()

    fun logout()

    fun showSignInPrompt(host: FragmentActivity)

    fun signIn(host: FragmentActivity, method: ShareTarget?, token: String?, token2: String?)

    fun handleResult(success: Boolean, host: FragmentActivity, method: ShareTarget?)

    fun showLoginDialog(host: FragmentActivity)

    fun dismiss()

    interface ActionCallback {

        // The web id arrives as a String, unlike the ShareTarget that signIn takes.
        fun onResult(webId: String?, success: Boolean)
    }

    fun addProfileListener(listener: UserProfileCallback)

    /**
     * Receives the profile as the TorviTo UserProfile type.
     */
    interface UserProfileCallback {
        fun onProfileLoaded(profile: UserProfile?)
    }

    fun setActionCallback(callback: ActionCallback)
}
