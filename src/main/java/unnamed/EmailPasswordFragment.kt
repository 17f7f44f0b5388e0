package unnamed

import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import com.dev.voici.R
import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout

/**
 * The password sign-in of the account screens: the email (prefilled from the "email" argument
 * that the activity passes with [SignupEvent.EmailSubmitted]) and the password go to the view
 * model's email sign-in, with the SIGNUP_SERVICE argument. The host activity moves on when the
 * sign-in succeeds; a refused sign-in shows the server's message under the password.
 */
class EmailPasswordFragment : CguFragment(R.layout.pmc_email_password_fragment) {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val emailInput = view.findViewById<TextInputEditText>(R.id.emailInputET)
        val emailLayout = view.findViewById<TextInputLayout>(R.id.emailInputTIL)
        val passwordInput = view.findViewById<TextInputEditText>(R.id.passwordInputET)
        val passwordLayout = view.findViewById<TextInputLayout>(R.id.passwordInputTIL)
        val submit = view.findViewById<MaterialButton>(R.id.submitBtn)
        view.findViewById<AppCompatTextView>(R.id.title).setText(R.string.pmc_email_password_title)
        submit.setText(R.string.pmc_email_password_submit)
        if (savedInstanceState == null) {
            emailInput.setText(arguments?.getCharSequence("email"))
        }
        val service: ShareTarget? = arguments?.getParcelable("SIGNUP_SERVICE")
        submit.setOnClickListener {
            val email = emailInput.text?.toString()?.trim().orEmpty()
            val password = passwordInput.text?.toString().orEmpty()
            emailLayout.error = if (email.isEmpty()) getString(R.string.pmc_error_empty_field) else null
            passwordLayout.error = if (password.isEmpty()) getString(R.string.pmc_error_empty_field) else null
            if (email.isNotEmpty() && password.isNotEmpty()) {
                viewModelValue.loginWithService(service, email, password)
            }
        }
        viewModelValue.requestState.observe(viewLifecycleOwner) { result ->
            if (result is LoginEvents.Login && result.isError()) {
                passwordLayout.error = result.errors()?.firstOrNull()?.message
                    ?: getString(R.string.pmc_error_api_unknown)
            }
        }
    }
}
