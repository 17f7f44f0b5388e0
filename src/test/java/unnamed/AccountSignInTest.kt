package unnamed

import android.app.Application
import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.viewModelScope
import com.dev.voici.run.ShadowAccountManagerNullData
import com.dev.voici.run.StandInServer
import com.dev.voici.run.forgetAccountSdk
import com.dev.voici.run.logout
import com.dev.voici.run.waitFor
import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.net.HttpURLConnection
import java.net.URL

/**
 * The email sign-up and sign-in of the account SDK against the stand-in account server, through
 * the app's own pieces: the account view model (PMCViewModel) and its requests, the session that
 * TorviToImpl keeps on the Android account (AccountSession), the email form's check and error
 * (EmailFormPresenter). The app starts as the manifest says, so the SDK reads the app's
 * configurator (AppPMCConfig) and reaches the stand-in through the server setting.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowAccountManagerNullData::class])
class AccountSignInTest {

    companion object {
        @get:ClassRule
        @JvmStatic
        val server = StandInServer()

        private const val PASSWORD = "motdepasse1"
        private val SERVICE = ShareTarget("voici", "android", null, null, null)
    }

    private val application: Application get() = RuntimeEnvironment.getApplication()

    /** The SDK is one instance a process; each test starts from the app's fresh state. */
    @Before
    fun freshSdk() {
        forgetAccountSdk()
    }

    @Test
    fun signUpThenLoginWithTheSameEmailAndPasswordGivesASignedInSession() {
        val email = "lea.signup@example.com"
        val viewModel = PMCViewModel(application)

        viewModel.signUpWithService(SERVICE, email, PASSWORD)
        waitFor { viewModel.torviTo.isConnected() }
        viewModel.updateUserInfo("Léa", "Martin", "lea")
        waitFor { (viewModel.requestState.value as? LoginEvents.Update)?.isCompleted() == true }
        logout(viewModel.torviTo)
        assertFalse(viewModel.torviTo.isConnected())

        viewModel.loginWithService(SERVICE, email, PASSWORD)
        waitFor { viewModel.torviTo.isConnected() }

        val torviTo = viewModel.torviTo
        assertTrue(torviTo.authToken!!.isNotEmpty())
        assertEquals(email, torviTo.accountName)
        val profile = torviTo.userProfile!!
        assertEquals(email, profile.email)
        assertEquals("Léa", profile.firstName)
        assertEquals("Martin", profile.lastName)
    }

    @Test
    fun wrongPasswordShowsTheServersError() {
        val email = "lea.wrong@example.com"
        val viewModel = PMCViewModel(application)
        viewModel.signUpWithService(SERVICE, email, PASSWORD)
        waitFor { viewModel.torviTo.isConnected() }
        logout(viewModel.torviTo)
        val form = EmailForm(viewModel)

        viewModel.loginWithService(SERVICE, email, "pas le bon")
        waitFor { form.inputLayout.error != null }

        assertEquals("Email ou mot de passe incorrect.", form.inputLayout.error.toString())
        assertFalse(viewModel.torviTo.isConnected())
        assertNull(viewModel.torviTo.authToken)
    }

    @Test
    fun emptyEmailIsRefusedByTheFormsCheck() {
        val form = EmailForm(PMCViewModel(application))

        form.emailInput.setText("")
        assertFalse(form.submitButton.isEnabled)
        form.emailInput.setText("   ")
        assertFalse(form.submitButton.isEnabled)
        form.emailInput.setText("lea@example.com")
        assertTrue(form.submitButton.isEnabled)
    }

    @Test
    fun logoutClearsTheSession() {
        val viewModel = PMCViewModel(application)
        viewModel.signUpWithService(SERVICE, "lea.logout@example.com", PASSWORD)
        waitFor { viewModel.torviTo.isConnected() }
        val token = viewModel.torviTo.authToken!!
        assertTrue(serverAccepts(token))

        logout(viewModel.torviTo)

        // The server ends the session too, with the token read before it was cleared here.
        waitFor { !serverAccepts(token) }
        assertFalse(serverAccepts(token))
        assertFalse(viewModel.torviTo.isConnected())
        assertNull(viewModel.torviTo.authToken)
        assertNull(viewModel.torviTo.userProfile)
        // The next start finds no session either.
        forgetAccountSdk()
        assertFalse(TorviToImpl.getInstance(application).isConnected())
    }

    @Test
    fun aPasswordUpdateLeftBeforeItsAnswerEndsWithItsErrorAndNoLoading() {
        val viewModel = PMCViewModel(application)
        viewModel.signUpWithService(SERVICE, "lea.password@example.com", PASSWORD)
        waitFor { viewModel.torviTo.isConnected() }

        // the change-password dialog's launch; the user leaves the account screen before the answer
        val update = viewModel.viewModelScope.launch { viewModel.updatePassword(viewModel.torviTo.authToken!!, "nouveau1", null) }
        update.cancel()
        shadowOf(Looper.getMainLooper()).idle()

        val state = viewModel.requestState.value as LoginEvents.PasswordUpdate
        assertFalse(state.isLoading())
        assertEquals("Impossible de modifier le mot de passe", state.errors()!!.single().message)
    }

    /** Whether the stand-in account server still takes [token] as a live session. */
    private fun serverAccepts(token: String): Boolean {
        val connection = URL(server.contentServer.baseUrl + "/graphql").openConnection() as HttpURLConnection
        connection.requestMethod = "POST"
        connection.doOutput = true
        connection.setRequestProperty("x-pmc-jwt", token)
        connection.outputStream.use { it.write("{\"operationName\":\"alive\",\"variables\":{}}".toByteArray()) }
        return !connection.inputStream.bufferedReader().use { it.readText() }.contains("\"errors\"")
    }

    /** The email form of the sign-in screens, on its views in an activity of the app's theme. */
    private inner class EmailForm(viewModel: PMCViewModel) {
        val activity: AppCompatActivity = Robolectric.buildActivity(AppCompatActivity::class.java)
            .setup().get()
        val emailInput = TextInputEditText(activity)
        val inputLayout = TextInputLayout(activity).apply { addView(emailInput) }
        val submitButton = MaterialButton(activity)

        init {
            EmailFormPresenter(
                activity,
                EmailFormPresenter.FormViews(AppCompatTextView(activity), emailInput, inputLayout, submitButton, null),
                null,
                activity,
                null,
                viewModel,
                null,
                null
            )
            activity.setContentView(inputLayout)
        }
    }
}
