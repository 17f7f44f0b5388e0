package unnamed

import android.app.Activity
import android.app.Application
import android.content.Context
import androidx.fragment.app.FragmentActivity
import com.torvito.android.api.LoginType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/**
 * The app's SignInController (AuthManager) over the TorviTo account SDK: signed out at start, and
 * the sign-in and sign-out reports of the SDK reach the app's callbacks once per change, with the
 * follow-up background jobs. TorviToImpl is not in the build yet, so the SDK side is a small
 * TorviTo that reports every sign-in and sign-out to its listeners, even a repeated one, so that
 * the once-per-change rule checked here is AuthManager's own.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AuthManagerTest {

    private val application: Application get() = RuntimeEnvironment.getApplication()

    @Test
    fun signedOutAtStart() {
        val authManager = AuthManager(application, ReportingTorviTo(), RecordingSyncListener())

        assertFalse(authManager.isLoggedIn)
        assertTrue(authManager.getToken().isNullOrEmpty())
    }

    @Test
    fun signInAndSignOutReachTheCallbacksOncePerChange() {
        val torviTo = ReportingTorviTo()
        val jobs = RecordingSyncListener()
        val authManager = AuthManager(application, torviTo, jobs)
        val results = mutableListOf<Pair<String?, Boolean>>()
        authManager.setCallback(object : SignInController.ActionCallback {
            override fun onResult(webId: String?, success: Boolean) {
                results += webId to success
            }
        })

        torviTo.signIn(webId = "web-42")
        torviTo.signIn(webId = "web-42")
        assertTrue(authManager.isLoggedIn)
        assertEquals("token-web-42", authManager.getToken())

        torviTo.signOut()

        assertEquals(listOf<Pair<String?, Boolean>>("web-42" to true, null to false), results)
        assertEquals(listOf("syncFavoritePeople", "clearFavoriteTags", "cancelUpdate"), jobs.calls)
        assertFalse(authManager.isLoggedIn)
    }

    /**
     * Signs in and out, telling its listeners each time with the SDK's callbacks (a sign-in comes
     * as onLoginError with the web id, a sign-out as onCancel).
     */
    private class ReportingTorviTo : TorviTo {
        private val listeners = mutableListOf<SignInCallbacks>()
        private var webId: String? = null

        fun signIn(webId: String) {
            this.webId = webId
            listeners.forEach { it.onLoginError(LoginType.Email, webId) }
        }

        fun signOut() {
            webId = null
            listeners.forEach { it.onCancel() }
        }

        override val authToken: String? get() = webId?.let { "token-$it" }
        override val userId: String? get() = webId
        override val accountName: String? get() = null
        override val webUserId: String? get() = webId
        override fun isConnected(): Boolean = webId != null
        override fun addListener(listener: SignInCallbacks) {
            listeners += listener
        }

        override fun openLogin(context: FragmentActivity) = throw UnsupportedOperationException()
        override fun startFastConnectForResult(activity: Activity, signupService: ShareTarget?) =
            throw UnsupportedOperationException()
        override fun startSignUpForResult(activity: Activity, signupService: ShareTarget?) =
            throw UnsupportedOperationException()
        override fun showNewsletters(
            activity: FragmentActivity,
            signupService: ShareTarget?,
            title: String?,
            subTitle: String?
        ) = throw UnsupportedOperationException()
        override fun getNewslettersModule(): GraphMessageApi = throw UnsupportedOperationException()
        override fun checkLegals(context: FragmentActivity, runIfNotValidationNeeded: () -> Unit) =
            throw UnsupportedOperationException()
        override fun logout() = signOut()
    }

    /**
     * Notes the background jobs that the account state asks for, in order.
     */
    private class RecordingSyncListener : SyncListener {
        val calls = mutableListOf<String>()

        override fun syncFavoritePeople(context: Context) {
            calls += "syncFavoritePeople"
        }

        override fun clearFavoriteTags(context: Context) {
            calls += "clearFavoriteTags"
        }

        override fun cancelUpdate(context: Context) {
            calls += "cancelUpdate"
        }

        override fun scheduleUpdate() {
            calls += "scheduleUpdate"
        }
    }
}
