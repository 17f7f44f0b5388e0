package unnamed

import android.os.Bundle
import android.view.View
import com.dev.voici.R

/**
 * The password sign-in of the account screens: the email (prefilled from the "email" argument
 * that the activity passes with [SignupEvent.EmailSubmitted]) and the password go to the view
 * model's email sign-in, with the SIGNUP_SERVICE argument. The host activity moves on when the
 * sign-in succeeds; a refused sign-in shows the server's message under the password.
 */
class EmailPasswordFragment : CguFragment(R.layout.pmc_email_password_fragment) {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val service: ShareTarget? = arguments?.getParcelable("SIGNUP_SERVICE")
        val form = EmailPasswordForm(view, R.string.pmc_email_password_title, R.string.pmc_email_password_submit) { email, password ->
            viewModelValue.loginWithService(service, email, password)
        }
        if (savedInstanceState == null) {
            form.emailInput.setText(arguments?.getCharSequence("email"))
        }
        viewModelValue.requestState.observe(viewLifecycleOwner) { result ->
            if (result is LoginEvents.Login && result.isError()) {
                form.passwordLayout.error = result.errors()?.firstOrNull()?.message
                    ?: getString(R.string.pmc_error_api_unknown)
            }
        }
    }
}
