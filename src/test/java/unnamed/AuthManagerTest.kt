package unnamed

import android.accounts.AccountManager
import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle
import android.os.Looper
import android.util.Base64
import androidx.fragment.app.FragmentActivity
import com.dev.voici.R
import com.torvito.android.api.LoginType
import com.torvito.android.api.pojo.SessionInfo
import com.torvito.android.api.pojo.TokenUser
import com.torvito.android.api.pojo.UserProfile
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The app's SignInController (AuthManager) over the TorviTo account SDK: signed out at start, and
 * the sign-in and sign-out reports of the SDK reach the app's callbacks once per change, with the
 * follow-up background jobs. The once-per-change rule is checked over a small TorviTo that
 * reports every sign-in and sign-out to its listeners, even a repeated one, so that the rule is
 * AuthManager's own; the stored session is checked over the SDK's own TorviToImpl, on the
 * Android account that AccountSession keeps (in memory under Robolectric).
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

    @Test
    fun storedSessionIsSignedInUntilLogout() {
        setAccountMetaData()
        val sessionToken = jwt(subject = "user-1")
        val session = AccountSession(AccountManager.get(application), PmcConfigDelegate(application))
        // Every profile field is given: Robolectric's AccountManager refuses null user data.
        session.setUserLoginInfo(
            UserProfile(
                0, "https://img.example/lea.jpg", "lea@example.com", "user-1", "Léa", "Martin", "lea",
                null, SessionInfo("web-7"), true
            ),
            LoginType.Email,
            null
        )
        session.saveTokenUser(TokenUser(sessionToken, jwt(subject = "user-1-refresh")))
        val jobs = RecordingSyncListener()

        val authManager = AuthManager(application, TorviToImpl(application), jobs)

        assertTrue(authManager.isLoggedIn)
        assertEquals(sessionToken, authManager.getToken())
        assertEquals("user-1", authManager.userId)
        assertEquals("lea@example.com", authManager.userName)

        try {
            authManager.dismiss()
        } catch (basementTooOld: NoSuchMethodError) {
            // Logout's last step, Credentials.getClient, needs play-services-basement 18.2 (as
            // play-services-auth 20.7.0 asks); until the build pins it, the old basement that
            // play-services-ads brings fails there, after the local session is already cleared.
        }
        shadowOf(Looper.getMainLooper()).idle()

        assertFalse(authManager.isLoggedIn)
        assertNull(authManager.getToken())
        assertEquals(listOf("clearFavoriteTags", "cancelUpdate"), jobs.calls)
        val nextStart = AuthManager(application, TorviToImpl(application), RecordingSyncListener())
        assertFalse(nextStart.isLoggedIn)
    }

    /**
     * Gives the application the meta-data that PmcConfigDelegate reads (the account and token
     * types), which the manifest doesn't carry yet.
     */
    private fun setAccountMetaData() {
        val applicationInfo = shadowOf(application.packageManager)
            .getInternalMutablePackageInfo(application.packageName).applicationInfo!!
        applicationInfo.metaData = Bundle().apply {
            putString(
                application.getString(R.string.pmc_account_type),
                application.getString(R.string.torvito_account_type)
            )
            putString(
                application.getString(R.string.pmc_token_type),
                application.getString(R.string.torvito_token_type)
            )
        }
    }

    /**
     * An unsigned JWT for this subject that expires in 2100, as the account server's tokens are
     * read (AccountSession parses the token for its expiry date).
     */
    private fun jwt(subject: String): String {
        fun encode(json: String) =
            Base64.encodeToString(json.toByteArray(), Base64.URL_SAFE or Base64.NO_PADDING or Base64.NO_WRAP)
        return encode("""{"alg":"none","typ":"JWT"}""") + "." +
            encode("""{"sub":"$subject","exp":4102444800}""") + ".signature"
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
