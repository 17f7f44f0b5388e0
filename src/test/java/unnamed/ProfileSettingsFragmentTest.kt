package unnamed

import android.content.DialogInterface
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import com.dev.voici.R
import com.dev.voici.run.ShadowAccountManagerNullData
import com.dev.voici.run.StandInServer
import com.dev.voici.run.forgetAccountSdk
import com.dev.voici.run.logout
import com.dev.voici.run.waitFor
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
import org.robolectric.shadows.ShadowDialog

/**
 * The profile of the signed-in user (ProfileSettingsFragment, in an activity as the account
 * activity hosts it) and its newsletters, against the stand-in account server: the account signs
 * up through the account view model (PMCViewModel), the app starts again signed in, the profile
 * loads and shows its name, and its log out clears the session.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowAccountManagerNullData::class])
class ProfileSettingsFragmentTest {

    companion object {
        @get:ClassRule
        @JvmStatic
        val server = StandInServer()

        private const val PASSWORD = "motdepasse1"
    }

    /** The SDK is one instance a process; each test starts from the app's fresh state. */
    @Before
    fun freshSdk() {
        forgetAccountSdk()
    }

    private val application get() = RuntimeEnvironment.getApplication()
    private val activity: AppCompatActivity by lazy {
        Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
    }
    private val viewModel: PMCViewModel get() = ViewModelProvider(activity)[PMCViewModel::class.java]

    /**
     * Signs up [email] and names the account Léa Martin; then the app starts again, signed in
     * with the session kept on the Android account, its profile not loaded yet.
     */
    private fun signIn(email: String) {
        val signUp = PMCViewModel(application)
        signUp.signUpWithService(null, email, PASSWORD)
        waitFor { signUp.torviTo.isConnected() }
        signUp.updateUserInfo("Léa", "Martin", "lea")
        waitFor { (signUp.requestState.value as? LoginEvents.Update)?.isCompleted() == true }
        freshSdk()
        assertTrue(TorviToImpl.getInstance(application).isConnected())
    }

    private fun openProfile(): ProfileSettingsFragment {
        val fragment = ProfileSettingsFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        shadowOf(Looper.getMainLooper()).idle()
        return fragment
    }

    @Test
    fun theProfileShowsTheSignedInAccountsName() {
        signIn("lea.profile@example.com")

        val view = openProfile().requireView()
        waitFor { view.findViewById<TextView>(R.id.userMailTV)!!.text.isNotEmpty() }

        assertEquals("Léa", view.findViewById<TextView>(R.id.userNameTV)!!.text.toString())
        assertEquals("Léa Martin", view.findViewById<TextView>(R.id.userFirstNameLastNameET)!!.text.toString())
        assertEquals("lea", view.findViewById<TextView>(R.id.userNicknameET)!!.text.toString())
        assertEquals("lea.profile@example.com", view.findViewById<TextView>(R.id.userMailTV)!!.text.toString())
    }

    @Test
    fun namesSavedAfterASignUpWithoutNamesShowOnTheProfile() {
        // signed out of the account that an earlier test left on the device
        logout(viewModel.torviTo)
        viewModel.signUpWithService(null, "lea.names@example.com", PASSWORD)
        waitFor { viewModel.torviTo.isConnected() }
        val profile = openProfile()
        val view = profile.requireView()
        waitFor { view.findViewById<TextView>(R.id.userMailTV)!!.text.toString() == "lea.names@example.com" }
        val name = view.findViewById<TextView>(R.id.userNameTV)!!
        assertEquals(View.GONE, name.visibility)

        // as the names dialog's save hands them on
        profile.onSave("Léa", "Martin", "lea")
        waitFor { name.text.toString() == "Léa" }

        assertEquals(View.VISIBLE, name.visibility)
    }

    @Test
    fun logOutClearsTheSessionAndClosesTheScreens() {
        signIn("lea.logout@example.com")
        val actions = mutableListOf<SignupEvent>()
        viewModel.actionEvent.observe(activity) { actions.add(it) }
        val view = openProfile().requireView()
        waitFor { viewModel.userProfile.value?.email != null }

        view.findViewById<TextView>(R.id.disconnectBtn)!!.performClick()
        val confirmation = ShadowDialog.getLatestDialog() as AlertDialog
        confirmation.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        assertTrue(SignupEvent.Close in actions)
        assertFalse(viewModel.torviTo.isConnected())
        assertNull(viewModel.torviTo.authToken)
        assertNull(viewModel.torviTo.userProfile)
    }
}
