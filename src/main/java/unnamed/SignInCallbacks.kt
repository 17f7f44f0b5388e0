package unnamed

import com.torvito.android.api.LoginType
import com.torvito.android.api.pojo.UserProfile

/**
 * Reports a sign-in outcome: a loaded profile, a typed login error, or a cancellation.
 */
interface SignInCallbacks {

    fun onProfileLoaded(userProfile: UserProfile?)
    fun onLoginError(ltype: LoginType, message: String?)
    fun onCancel()

}
