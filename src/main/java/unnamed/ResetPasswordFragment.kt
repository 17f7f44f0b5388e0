package unnamed

import android.os.Bundle
import android.util.Patterns
import android.view.View
import android.widget.TextView
import com.dev.voici.R
import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout

/**
 * The password form of the account screens: the email (the "Email" argument) to which the
 * account server mails a link, for a forgotten password or, with "Update", for a signed-in
 * user's change; "isRetry" when the user comes back to send it again. Once the mail is sent the
 * activity shows its check-mailbox dialog (screen event Submit for a reset, Focus for a change);
 * a refused request shows the server's message under the email.
 */
class ResetPasswordFragment : CguFragment(R.layout.pmc_reset_password_fragment) {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val update = arguments?.getBoolean("Update") == true
        val emailInput = view.findViewById<TextInputEditText>(R.id.emailInputET)
        val emailLayout = view.findViewById<TextInputLayout>(R.id.emailInputTIL)
        val sendButton = view.findViewById<MaterialButton>(R.id.sendBtn)
        view.findViewById<TextView>(R.id.title).setText(
            if (update) R.string.pmc_reset_password_update_title else R.string.pmc_reset_password_title
        )
        sendButton.setText(
            if (arguments?.getBoolean("isRetry") == true) R.string.pmc_reset_password_send_again else R.string.pmc_reset_password_send
        )
        emailInput.addTextChangedListener(EmailOrFieldValidator(sendButton, emailInput.text, Patterns.EMAIL_ADDRESS))
        emailInput.addTextChangedListener(TextWatcherGroup(emailLayout))
        if (savedInstanceState == null) {
            emailInput.setText(arguments?.getCharSequence("Email"))
        }
        sendButton.setOnClickListener {
            viewModelValue.requestPasswordReset(
                emailInput.text.toString().trim(),
                activity?.intent?.getParcelableExtra("SIGNUP_SERVICE")
            )
        }
        viewModelValue.requestState.observe(viewLifecycleOwner) { result ->
            if (result is LoginEvents.Loading && result.isCompleted() && result.getResponse() != null) {
                if (result.isSuccess()) {
                    viewModelValue.showScreenInfo(if (update) SearchEvent.FocusEvent else SearchEvent.SubmitEvent)
                } else {
                    emailLayout.error = result.errors()?.firstOrNull()?.message
                        ?: getString(R.string.pmc_error_api_unknown)
                }
            }
        }
    }
}
