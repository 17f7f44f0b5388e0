package unnamed

import android.content.Context

import androidx.fragment.app.FragmentActivity

import com.torvito.android.api.LoginType
import com.torvito.android.api.pojo.UserProfile

import unnamed.SignInController.ActionCallback
import unnamed.SignInController.UserProfileCallback

import java.util.ArrayList

class AuthManager(
    val context: Context,
    val torviTo: TorviTo,
    val jobHandler: JobHandler
) : SignInController {
    val stateListeners = ArrayList<ActionCallback>()
    val profileListeners = ArrayList<UserProfileCallback>()

    var loggedIn: Boolean = torviTo.isLoggedIn()

    init {
        torviTo.setListener(object : SignInCallbacks {
            override fun onProfileLoaded(profile: UserProfile?) {
                profileListeners.forEach { it.onProfileLoaded(profile) }
            }

            override fun onLoginError(loginType: LoginType, string: String?) {
                updateLoginState(string, true)
            }

            override fun onCancel() {
                updateLoginState(null, false)
            }
        })
    }

    override fun refresh() {
        jobHandler.refresh()
    }

    override fun signIn(
        activity: FragmentActivity, app: ShareTarget?, eid: String?, userStatus: String?
    ) {
        torviTo.signIn(activity, withAppSuffix(activity, app)!!, eid, userStatus)
    }

    override fun isLoggedIn(): Boolean {
        return torviTo.isLoggedIn()
    }

    override fun getToken(): String? {
        return torviTo.getToken()
    }

    override fun getUserId(): String? {
        return torviTo.getUserId()
    }

    override fun getUserName(): String? {
        return torviTo.getUserName()
    }

    override fun showSignInPrompt(activity: FragmentActivity) {
        torviTo.showSignInPrompt(activity) { }
    }

    override fun setActionCallback(callback: ActionCallback) {
        stateListeners.remove(callback)
    }

    override fun setCallback(callback: ActionCallback) {
        if (!stateListeners.contains(callback)) {
            stateListeners.add(callback)
        }
    }

    override fun dismiss() {
        torviTo.dismiss()
    }

    override fun addProfileListener(callback: UserProfileCallback) {
        if (!profileListeners.contains(callback)) {
            profileListeners.add(callback)
        }
    }

    override fun requestProfile(callback: UserProfileCallback) {
        profileListeners.remove(callback)
    }

    override fun handleResult(result: Boolean, activity: FragmentActivity, app: ShareTarget?) {
        when {
            result -> torviTo.startFlow(activity, withAppSuffix(activity, app))
            else -> torviTo.startAlternateFlow(activity, withAppSuffix(activity, app))
        }
    }

    override fun showLoginDialog(context: FragmentActivity) {
        torviTo.showLoginDialog(context)
    }

    override fun logout() {
        jobHandler.clear(context)
    }

    fun updateLoginState(error: String?, loggedIn: Boolean) {
        if (this.loggedIn != loggedIn) {
            this.loggedIn = loggedIn
            when {
                loggedIn -> jobHandler.onLoggedIn(context)
                else -> {
                    jobHandler.onLoggedOut(context)
                    logout()
                }
            }
            stateListeners.forEach {
                it.onResult(error, loggedIn)
            }
        }
    }

    companion object {
        @JvmStatic
        fun withAppSuffix(context: Context, app: ShareTarget?): ShareTarget? {
            if (app == null) {
                return null
            }
            val target = app.copy(
                detail = "APP-${app.app}-${if (DeviceUtils.isTablet(context)) "TAB" else "MOB"}"
            )
            return target
        }
    }
}
