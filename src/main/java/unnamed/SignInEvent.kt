package unnamed

import android.view.View

/**
 * What happens on the email and subscriber (PMS) sign-in forms, as the forms send it to their
 * view model: the form left with the email typed so far, the sign-in and password reset buttons
 * (with the button tapped), the help button, and a completed sign-in.
 */
sealed class SignInEvent {
    /** The form was left (back) with this email, which the previous screen takes up again. */
    class Email(val email: CharSequence?) : SignInEvent()

    /** The sign-in button was tapped. */
    class SignIn(val view: View) : SignInEvent()

    /** The "forgotten password" button was tapped. */
    class RetrievePassword(val view: View) : SignInEvent()

    /** The help button was tapped. */
    object ContactMe : SignInEvent()

    /** The form's request succeeded. */
    object Success : SignInEvent()
}
