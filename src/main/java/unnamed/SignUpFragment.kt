package unnamed

import android.os.Bundle
import android.view.View
import com.dev.voici.R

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
        val form = EmailPasswordForm(view, R.string.pmc_signup_title, R.string.pmc_signup_submit) { email, password ->
            viewModelValue.signUpWithService(signUpService, email, password)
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
                    form.emailLayout.error = result.errors()?.firstOrNull()?.message
                        ?: getString(R.string.pmc_error_api_unknown)
                }
            }
        }
    }
}
