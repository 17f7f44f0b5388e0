/*
 * Shows the sign-in screen and wires its optional buttons to Facebook, Google, email magic-link
 * and PMS logins. Clicks either call the activity-scoped SignInViewModel directly or post
 * SignupEvent actions through viewModelValue. Login outcomes arrive on loginResultLiveData, which
 * is observed with the view lifecycle, so the observer stops when the view is destroyed. Each
 * outcome then becomes a token or password login call or an error snackbar. signInBinding lives
 * only between onViewCreated and onDestroyView.
 */
package unnamed

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import com.dev.voici.R

/**
 * Fragment that display sign in buttons
 */
class PmcSignInFragment : AuthFlowFragment(R.layout.pmc_signin_fragment) {

    /**
     * Scoped to the host activity, so it outlives this fragment's view and is shared with other
     * fragments of the same activity.
     */
    val viewModel: SignInViewModel by activityViewModels()

    /**
     * The account SDK's listener of the login screens, told of this screen's steps and of each
     * login start.
     */
    val loginCallbacks: LoginLifecycleCallbacks?
        get() = sharedState

    // Activity result
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Every result is forwarded without checking requestCode, so any filtering by request is
        // left to the view model.
        viewModel.onActivityResult(requestCode, resultCode, data, activity)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // Registered with this fragment as its lifecycle owner, so the callback only intercepts
        // back presses while the fragment is started and is removed when the fragment is
        // destroyed.
        activity?.onBackPressedDispatcher?.addCallback(this, backPressedCallback)
    }

    /**
     * Initialized at construction, so it already exists when onAttach registers it. Because it is
     * enabled from the start, back presses post SignupEvent.Back instead of running the default
     * back handling.
     */
    private val backPressedCallback: OnBackPressedCallback =
        object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                viewModelValue.postAction(SignupEvent.Back)
            }
        }

    override fun onResume() {
        super.onResume()

        loginCallbacks?.onFragmentViewDestroy(requireActivity())
    }

    // SignIn binding
    private var signInBinding: SignInBinding? = null

    override fun onDestroyView() {
        // Cleared before super so the old view hierarchy is not held after the view is gone. Later
        // code reaches the binding only through null-safe calls.
        signInBinding = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Throws if a required view is missing from the layout
        SignInBinding.bind(view).let {
            // Stored so the login-result observer can later find the root view for snackbars.
            signInBinding = it

            // Each button is nullable, and a button absent from the layout is simply skipped.
            it.facebookLoginBtn?.setOnClickListener {
                viewModel.startFacebookLogin(requireActivity())
            }

            // Google sign-in, or the OpenID sign-in without Play services: action 3 of the view
            // actions.
            it.googleLoginBtn?.setOnClickListener(ViewActionListener(this, 3))

            it.cguInfoTV?.let { textCGU ->
                SpanLinkHelper.linkAccountTermsOfUse(
                        textView = textCGU,
                        fragment = this
                    )
            }

            it.emailLoginBtn?.let { emailLoginBtn ->
                emailLoginBtn.setOnClickListener {
                    viewModelValue.postAction(SignupEvent.EmailWithMagicLink(null))
                }
            }

            // PMS SignIn
            it.pmsLoginBtn?.let { pmsLoginBtn ->
                pmsLoginBtn.setOnClickListener {
                    viewModelValue.postAction(SignupEvent.Prismashop(null))
                }

                // Show button only if PMS login is enabled
                pmsLoginBtn.isVisible = viewModelValue.torviTo.config.isPmsLoginEnabled()
            }

            // Uses the same config check as the PMS button, but it runs even when that button is
            // absent.
            it.buttonPMSLoginSeparator?.isVisible = viewModelValue.torviTo.config.isPmsLoginEnabled()

            // Runs on every view creation, including after a configuration change or a return from
            // the back stack.
            viewModel.signInWithGoogleOneTap(activity, false)

            // Each result is handled in order. A stored credential without an account type first
            // triggers a password login. Then a result with data is routed by token kind.
            // Otherwise its errorCode picks an error snackbar.
            viewModel.loginResultLiveData.observe(viewLifecycleOwner) { result ->
                result?.let { userChallenge ->

                    userChallenge.credential?.let {

                        // Credential without account type: log in with its id and password
                        if (it.accountType == null) {
                            // This runs independently of the hasData check below, so one result
                            // can start both this login and a token login.
                            viewModelValue.loginWithService(signUpService, it.id, it.password ?: "")
                        }
                    }

                    if (userChallenge.hasData()) {
                        // Facebook
                        if (userChallenge.accessToken != null || userChallenge.authCode != null) {
                            // accessToken and authCode are checked first, so a result that also
                            // carries an idToken still goes to the Facebook login.
                            userChallenge.getToken()?.let { accessToken ->
                                viewModelValue.signInWithFacebookToken(
                                    accessToken,
                                    signUpService
                                )
                            }
                        }
                        // Google
                        else if (userChallenge.idToken != null) {
                            userChallenge.getToken()?.let { idToken ->
                                viewModelValue.loginWithGoogle(idToken, signUpService)
                            }
                        }
                    }
                    // Display Login error through SnackBar
                    else {
                        // If the view is already gone, the error is dropped. Error codes other
                        // than 1 and 2 show nothing.
                        signInBinding?.root?.let { container ->
                            when (userChallenge.errorCode) {
                                1 -> {
                                    SnackbarHelper.showError(
                                        fragment = this,
                                        container = container,
                                        res = R.string.pmc_error_facebook_connect
                                    )
                                }

                                2 -> {
                                    SnackbarHelper.showError(
                                        fragment = this,
                                        container = container,
                                        res = R.string.pmc_error_google_connect
                                    )
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    companion object {
        private const val DEFAULT_CODE = 0
    }
}
