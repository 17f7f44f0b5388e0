package unnamed

import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import com.dev.voici.R
import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout

/**
 * The sign-up of the account screens (opened by [SignupEvent.SignUp], with the flow arguments of
 * [setFlowArguments]): the email and password go to the view model's sign-up with the flow's
 * service. The created account is signed in at once, so on success the screens go to the
 * profile, or, in fast connect, the activity returns the user and closes; a refused sign-up shows
 * the server's message under the email.
 */
class SignUpFragment : AuthFlowFragment(R.layout.pmc_email_password_fragment) {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val emailInput = view.findViewById<TextInputEditText>(R.id.emailInputET)
        val emailLayout = view.findViewById<TextInputLayout>(R.id.emailInputTIL)
        val passwordInput = view.findViewById<TextInputEditText>(R.id.passwordInputET)
        val passwordLayout = view.findViewById<TextInputLayout>(R.id.passwordInputTIL)
        val submit = view.findViewById<MaterialButton>(R.id.submitBtn)
        view.findViewById<AppCompatTextView>(R.id.title).setText(R.string.pmc_signup_title)
        submit.setText(R.string.pmc_signup_submit)
        submit.setOnClickListener {
            val email = emailInput.text?.toString()?.trim().orEmpty()
            val password = passwordInput.text?.toString().orEmpty()
            emailLayout.error = if (email.isEmpty()) getString(R.string.pmc_error_empty_field) else null
            passwordLayout.error = if (password.isEmpty()) getString(R.string.pmc_error_empty_field) else null
            if (email.isNotEmpty() && password.isNotEmpty()) {
                viewModelValue.signUpWithService(signUpService, email, password)
            }
        }
        viewModelValue.requestState.observe(viewLifecycleOwner) { result ->
            if (result is LoginEvents.Result && result.isCompleted()) {
                if (result.isSuccess()) {
                    if (arguments?.getBoolean("FAST_CONNECT") == true) {
                        setLoginResult(requireActivity(), viewModelValue.torviTo.userProfile)
                        viewModelValue.postAction(SignupEvent.Close)
                    } else {
                        viewModelValue.postAction(SignupEvent.Profile)
                    }
                } else {
                    emailLayout.error = result.errors()?.firstOrNull()?.message
                        ?: getString(R.string.pmc_error_api_unknown)
                }
            }
        }
    }
}
