package unnamed

import android.view.View
import android.widget.TextView
import com.dev.voici.R
import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout

/**
 * The password page of a sign-up form that asks for the email and the password on separate pages
 * (EmailSignupFragment binds it when its flipper has more than two pages), as view binding gives
 * it: the password rule, the password and its confirmation, and the button to the next page.
 */
class PasswordFormBinding private constructor(
    val root: View,
    val passwordInfoTV: TextView,
    val passwordInputET: TextInputEditText,
    val passwordInputTIL: TextInputLayout,
    val confirmPasswordInputET: TextInputEditText,
    val confirmPasswordInputTIL: TextInputLayout,
    val createAccountBtn: MaterialButton
) {
    companion object {
        fun bind(view: View) = PasswordFormBinding(
            view,
            view.findViewById(R.id.passwordInfoTV),
            view.findViewById(R.id.passwordInputET),
            view.findViewById(R.id.passwordInputTIL),
            view.findViewById(R.id.confirmPasswordInputET),
            view.findViewById(R.id.confirmPasswordInputTIL),
            view.findViewById(R.id.createAccountBtn)
        )
    }
}
