package unnamed

import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import com.dev.voici.R
import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout

/**
 * The email and password form of the pmc_email_password_fragment layout, which the password
 * sign-in and the sign-up share: it shows [titleRes] and [submitRes], and on submit marks each
 * empty field and hands a filled-in email (trimmed) and password to [onSubmit].
 */
class EmailPasswordForm(view: View, titleRes: Int, submitRes: Int, onSubmit: (String, String) -> Unit) {

    val emailInput: TextInputEditText = view.findViewById(R.id.emailInputET)
    val emailLayout: TextInputLayout = view.findViewById(R.id.emailInputTIL)
    val passwordLayout: TextInputLayout = view.findViewById(R.id.passwordInputTIL)

    init {
        val passwordInput = view.findViewById<TextInputEditText>(R.id.passwordInputET)
        val submit = view.findViewById<MaterialButton>(R.id.submitBtn)
        view.findViewById<AppCompatTextView>(R.id.title).setText(titleRes)
        submit.setText(submitRes)
        submit.setOnClickListener {
            val email = emailInput.text?.toString()?.trim().orEmpty()
            val password = passwordInput.text?.toString().orEmpty()
            val emptyField = view.context.getString(R.string.pmc_error_empty_field)
            emailLayout.error = if (email.isEmpty()) emptyField else null
            passwordLayout.error = if (password.isEmpty()) emptyField else null
            if (email.isNotEmpty() && password.isNotEmpty()) {
                onSubmit(email, password)
            }
        }
    }
}
