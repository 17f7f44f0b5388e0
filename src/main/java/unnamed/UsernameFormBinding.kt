package unnamed

import android.view.View
import com.dev.voici.R
import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputEditText

/**
 * The last page of the sign-up form (EmailSignupFragment), as view binding gives it: the first
 * name and nickname of the new account, the button that saves them and the one that skips them.
 */
class UsernameFormBinding private constructor(
    val root: View,
    val userFirstNameET: TextInputEditText,
    val userNicknameET: TextInputEditText,
    val setUserNameBtn: MaterialButton,
    val dontSetUsernameBtn: MaterialButton
) {
    companion object {
        fun bind(view: View) = UsernameFormBinding(
            view,
            view.findViewById(R.id.userFirstNameET),
            view.findViewById(R.id.userNicknameET),
            view.findViewById(R.id.setUserNameBtn),
            view.findViewById(R.id.dontSetUsernameBtn)
        )
    }
}
