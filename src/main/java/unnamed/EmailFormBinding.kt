package unnamed

import android.view.View
import android.widget.TextView
import com.dev.voici.R
import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout

/**
 * The email page of the sign-up form (EmailSignupFragment), as view binding gives it. A page that
 * also asks for the password and its confirmation ends with [createAccountBtn]; a page with the
 * email alone has [goToNextStepBtn], and the password has a page of its own (PasswordFormBinding).
 */
class EmailFormBinding private constructor(
    val root: View,
    val formInfoText: TextView?,
    val emailInputET: TextInputEditText,
    val emailInputTIL: TextInputLayout,
    val passwordInputET: TextInputEditText?,
    val passwordInputTIL: TextInputLayout?,
    val confirmPasswordInputET: TextInputEditText?,
    val confirmPasswordInputTIL: TextInputLayout?,
    val createAccountBtn: MaterialButton?,
    val goToNextStepBtn: MaterialButton?
) {
    companion object {
        fun bind(view: View) = EmailFormBinding(
            view,
            view.findViewById(R.id.formInfoText),
            view.findViewById(R.id.emailInputET),
            view.findViewById(R.id.emailInputTIL),
            view.findViewById(R.id.passwordInputET),
            view.findViewById(R.id.passwordInputTIL),
            view.findViewById(R.id.confirmPasswordInputET),
            view.findViewById(R.id.confirmPasswordInputTIL),
            view.findViewById(R.id.createAccountBtn),
            view.findViewById(R.id.goToNextStepBtn)
        )
    }
}
