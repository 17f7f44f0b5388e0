package unnamed

import com.torvito.android.api.pojo.UserProfile

interface SignInController {

    /**
     * Registers the sign-in result callback; removeActionCallback detaches it again.
     */
    fun setActionCallback(callback: ActionCallback)

    fun isLoggedIn(): Boolean

    fun getUserId(): String

    fun getUserName(): String

    fun getToken(): String

    fun requestProfile(callback: UserProfileCallback)

    fun refresh()

    fun logout()

    fun showSignInPrompt(host: androidx.fragment.app.n)

    fun signIn(host: androidx.fragment.app.n, method: SignInMethod, token: String, token2: String)

    fun handleResult(success: Boolean, host: androidx.fragment.app.n, method: SignInMethod)

    fun showLoginDialog(host: androidx.fragment.app.n)

    fun dismiss()

    interface ActionCallback {

        // Method arrives as a String, unlike the SignInMethod that signIn takes.
        fun onResult(method: String, success: Boolean)
    }

    fun addProfileListener(listener: UserProfileCallback)

    /**
     * Receives the profile as the TorviTo UserProfile type.
     */
    interface UserProfileCallback {
        fun onProfileLoaded(profile: UserProfile)
    }

    fun removeActionCallback(callback: ActionCallback)
}
