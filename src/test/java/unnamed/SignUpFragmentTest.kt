package unnamed

import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import com.dev.voici.R
import com.dev.voici.run.ShadowAccountManagerNullData
import com.dev.voici.run.StandInServer
import com.dev.voici.run.forgetAccountSdk
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The email sign-up screen of the account activity (SignUpFragment) against the stand-in account
 * server: a filled form ends signed in and sends the screens to the profile; an empty field is
 * refused by the form.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowAccountManagerNullData::class])
class SignUpFragmentTest {

    companion object {
        @get:ClassRule
        @JvmStatic
        val server = StandInServer()
    }

    /** The SDK is one instance a process; each test starts from the app's fresh state. */
    @Before
    fun freshSdk() {
        forgetAccountSdk()
    }

    private val activity: AppCompatActivity =
        Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
    /**
     * Each read asks the activity's ViewModelProvider, which hands back the same instance for as
     * long as the activity lives.
     */
    private val viewModel: PMCViewModel get() = ViewModelProvider(activity)[PMCViewModel::class.java]
    private val actions = mutableListOf<SignupEvent>()

    private fun openForm(): SignUpFragment {
        // The flow arguments are set before the fragment is added, so they are in place when its
        // view is created.
        val fragment = SignUpFragment().apply { setFlowArguments(null, null, false) }
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        // The observer is registered after commitNow with the activity as owner; setup() has
        // already resumed the activity, so events are delivered as they come.
        viewModel.actionEvent.observe(activity) { actions.add(it) }
        return fragment
    }

    @Test
    fun signingUpEndsSignedInAndGoesToTheProfile() {
        val view = openForm().requireView()
        view.findViewById<TextInputEditText>(R.id.emailInputET)!!.setText("zoe.signup@example.com")
        view.findViewById<TextInputEditText>(R.id.passwordInputET)!!.setText("motdepasse1")
        view.findViewById<android.view.View>(R.id.submitBtn)!!.performClick()

        // At most 200 rounds of an idle plus a 50 ms sleep, about 10 s; return@repeat only ends
        // the current round, so after Profile arrives the remaining rounds idle without sleeping.
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idle()
            if (SignupEvent.Profile in actions) return@repeat
            Thread.sleep(50)
        }
        // Repeats the loop's check so that a timeout fails here.
        assertTrue(SignupEvent.Profile in actions)
        assertTrue(viewModel.torviTo.isConnected())
        // accountName holds the email exactly as it was typed.
        assertEquals("zoe.signup@example.com", viewModel.torviTo.accountName)
    }

    @Test
    fun anEmptyPasswordIsRefusedByTheForm() {
        val view = openForm().requireView()
        view.findViewById<TextInputEditText>(R.id.emailInputET)!!.setText("zoe.empty@example.com")
        // Only the email is filled, so the password field is still empty when submitted.
        view.findViewById<android.view.View>(R.id.submitBtn)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()

        // Only the empty password field carries the empty-field error, and the filled email field
        // has none, so validation flags just the field that is empty.
        assertEquals(
            activity.getString(R.string.pmc_error_empty_field),
            view.findViewById<TextInputLayout>(R.id.passwordInputTIL)!!.error.toString()
        )
        assertNull(view.findViewById<TextInputLayout>(R.id.emailInputTIL)!!.error)
    }
}
