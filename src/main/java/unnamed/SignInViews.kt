package unnamed

import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout

/**
 * The views of the subscriber (PMS) sign-in form (SignInFragment, pmc_pms_signin_fragment) that
 * the screen keeps after binding them: the fields, whose watchers it removes when its view goes,
 * and the buttons and texts it wired. The divider is optional in the layout.
 */
class SignInViews(
    val root: View,
    val bottomLine: AppCompatTextView,
    val divider: View?,
    val emailInput: TextInputEditText,
    val emailInputLayout: TextInputLayout,
    val helpButton: MaterialButton,
    val loginButton: MaterialButton,
    val passwordInput: TextInputEditText,
    val passwordInputLayout: TextInputLayout,
    val resetPasswordButton: MaterialButton
)
