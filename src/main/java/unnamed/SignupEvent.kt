package unnamed

/**
 * Navigation steps of the account screens. The account view model posts one at a time and then
 * rests on [ClearEvent]; the sign-in activity opens the screen that each step names. Steps that
 * carry an email pass it on to the next screen, which prefills its form with it.
 */
sealed class SignupEvent {
    /** The resting value of the stream: nothing to do. */
    object ClearEvent : SignupEvent()

    object Home : SignupEvent()
    object SignIn : SignupEvent()
    object SignUp : SignupEvent()
    object CreateAccount : SignupEvent()
    object Profile : SignupEvent()
    object ForgotPassword : SignupEvent()
    object UpdatePassword : SignupEvent()
    object Newsletters : SignupEvent()

    /** Back from a screen, and back from the magic-link form to the signup form it came from. */
    object Back : SignupEvent()
    object ReturnToSignup : SignupEvent()

    /** Steps of the signup flow. */
    object CguRefused : SignupEvent()
    object FlowResult : SignupEvent()
    object NoFlowResult : SignupEvent()
    object FastConnect : SignupEvent()
    object NextStep : SignupEvent()
    object Finished : SignupEvent()
    object Cancelled : SignupEvent()
    object Completed : SignupEvent()

    /** Closes the account screens. */
    object Close : SignupEvent()

    /** The user chose another sign-in option than the one offered. */
    class OtherOptionClicked : SignupEvent()

    /**
     * The email typed into the magic-link form, submitted to sign in with a password instead:
     * the password screen opens prefilled with it.
     */
    class EmailSubmitted(val email: CharSequence?) : SignupEvent()

    /** Opens the magic-link form for this email. */
    class EmailWithMagicLink(val email: CharSequence?) : SignupEvent()

    /** Opens the magic-link form for an email that already has an account. */
    class ExistingEmailMagicLink(val email: CharSequence?) : SignupEvent()

    /** Opens the PMS sign-in form for this email. */
    class Prismashop(val email: CharSequence?) : SignupEvent()

    /** Opens the password reset form for this email. */
    class ResetPassword(val email: CharSequence?) : SignupEvent()

    /** Opens the password update form of a signed-in user with this email. */
    class UpdatePasswordWithEmail(val email: CharSequence?) : SignupEvent()
}
