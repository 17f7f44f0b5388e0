package unnamed

import android.widget.ImageView

/**
 * Runs [action] on the account view model of the fragment's flow, as the welcome screen's buttons
 * do to move the flow on.
 */
fun CguFragment.setUI(action: PmcViewModel.() -> Unit) = viewModelValue.action()

/** Opens the sign-in choices (the activity shows PmcSignInFragment for [SignupEvent.SignIn]). */
fun PmcViewModel.openLogin() = postAction(SignupEvent.SignIn)

/** Opens the account creation choices (the activity's screen for [SignupEvent.SignUp]). */
fun PmcViewModel.openCreateAccount() = postAction(SignupEvent.SignUp)

/**
 * The welcome illustration when the flow asks for none (WELCOME_ILLUSTRATION 0): the image is
 * hidden rather than left at the layout's default.
 */
fun ImageView.applyCommonFlags() = gone()
