/*
 * Adapts torviTo to SignInController by forwarding sign-in, token, user and login-screen calls to
 * it, and turns its callbacks into notifications for two listener lists. The SignInCallbacks
 * object registered in init sends profile loads to every profileListener and routes login changes
 * through updateLoginState. updateLoginState acts only when the cached loggedIn flag changes: on
 * true it starts the favorite sync, and on false it clears favorite tags and cancels scheduled
 * updates, before notifying stateListeners. isLoggedIn reads torviTo live, while loggedIn is the
 * cached copy that updateLoginState compares against.
 */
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
    val jobHandler: SyncListener
) : SignInController {
    /**
     * Adds check contains first, so registering the same callback twice still notifies it only
     * once.
     */
    val stateListeners = ArrayList<ActionCallback>()
    val profileListeners = ArrayList<UserProfileCallback>()

    /**
     * Seeded from torviTo at construction and changed afterwards only by updateLoginState, so it
     * can differ from isLoggedIn.
     */
    var loggedIn: Boolean = torviTo.isConnected()

    init {
        torviTo.addListener(object : SignInCallbacks {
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
        jobHandler.scheduleUpdate()
    }

    override fun signIn(
        activity: FragmentActivity, app: ShareTarget?, eid: String?, userStatus: String?
    ) {
        // app must be non-null here, since withAppSuffix returns null for null and the !! would
        // then throw.
        torviTo.showNewsletters(activity, withAppSuffix(activity, app)!!, eid, userStatus)
    }

    override val isLoggedIn: Boolean
        get() {
            return torviTo.isConnected()
        }

    override fun getToken(): String? {
        return torviTo.authToken
    }

    override val userId: String?
        get() {
            return torviTo.userId
        }

    override val userName: String?
        get() {
            return torviTo.accountName
        }

    override fun showSignInPrompt(activity: FragmentActivity) {
        torviTo.checkLegals(activity) { }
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
        torviTo.logout()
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
            result -> torviTo.startFastConnectForResult(activity, withAppSuffix(activity, app))
            else -> torviTo.startSignUpForResult(activity, withAppSuffix(activity, app))
        }
    }

    override fun showLoginDialog(context: FragmentActivity) {
        torviTo.openLogin(context)
    }

    override fun logout() {
        jobHandler.cancelUpdate(context)
    }

    /**
     * Repeated states are ignored: if loggedIn is already false, a cancel callback does nothing
     * and no listener is told.
     */
    fun updateLoginState(error: String?, loggedIn: Boolean) {
        if (this.loggedIn != loggedIn) {
            this.loggedIn = loggedIn
            when {
                loggedIn -> jobHandler.syncFavoritePeople(context)
                else -> {
                    jobHandler.clearFavoriteTags(context)
                    logout()
                }
            }
            // Listeners hear the change only after the sync or cleanup work for the new state has
            // been started.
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
            // For an app value of news on a phone, detail becomes APP-news-MOB, and on a tablet
            // APP-news-TAB.
            val target = app.copy(
                detail = "APP-${app.app}-${if (DeviceUtils.isTablet(context)) "TAB" else "MOB"}"
            )
            return target
        }
    }
}
