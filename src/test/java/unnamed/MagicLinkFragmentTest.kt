package unnamed

import android.os.Looper
import android.widget.Button
import android.widget.TextView
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import com.dev.voici.R
import com.dev.voici.run.StandInServer
import com.google.android.material.textfield.TextInputEditText
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The magic-link email form (MagicLinkFragment) as the account activity opens it for an email
 * that already has an account: its layout, and the email form presenter that it builds on it.
 */
@RunWith(RobolectricTestRunner::class)
class MagicLinkFragmentTest {

    companion object {
        @get:ClassRule
        @JvmStatic
        val server = StandInServer()
    }

    @Test
    fun existingEmailOpensTheFormWithTheMessageAndTheEmailReadyToSend() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val message = "Un compte existe déjà avec cet email."
        val fragment = MagicLinkFragment().apply {
            // The title text shows exactly as given, and a well-formed email enables sending
            // without any typing.
            arguments = bundleOf("Title" to message, "email" to "lea@example.com", "comeFromSignup" to true)
        }

        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        shadowOf(Looper.getMainLooper()).idle()

        val view = fragment.requireView()
        assertEquals(message, view.findViewById<TextView>(R.id.title)!!.text.toString())
        val emailInput = view.findViewById<TextInputEditText>(R.id.emailInputET)!!
        val sendButton = view.findViewById<Button>(R.id.sendMagicLinkBtn)!!
        assertEquals("lea@example.com", emailInput.text.toString())
        assertTrue(sendButton.isEnabled)
        // Text that is not an email address turns the button off, so the enabled state follows the
        // field's content and not only its first value.
        emailInput.setText("pas un email")
        assertFalse(sendButton.isEnabled)
    }

    @Test
    fun backFromTheFormOpenedBySignUpReturnsToTheSignUpOnce() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val actions = mutableListOf<SignupEvent>()
        // observeForever needs no lifecycle owner and records every value actionEvent delivers, in
        // order.
        activity.viewModels<PmcViewModel>().value.actionEvent.observeForever { actions.add(it) }
        val fragment = MagicLinkFragment().apply { arguments = bundleOf("comeFromSignup" to true) }
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()

        // Going through the dispatcher lets the fragment's registered back callback handle the
        // press instead of the activity.
        activity.onBackPressedDispatcher.onBackPressed()
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(listOf(SignupEvent.ClearEvent, SignupEvent.ReturnToSignup, SignupEvent.ClearEvent), actions)
        // The callback is off after its one use, so ReturnToSignup is sent only once and a later
        // back press reaches the activity.
        assertFalse(fragment.backPressedCallback.isEnabled)
    }
}
