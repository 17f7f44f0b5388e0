package unnamed

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.dev.voici.R
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout

/**
 * The views of the profile screen (`pmc_screen_user_profile`, ProfileSettingsFragment), as view
 * binding gives them: the user's picture, first name, email, names and nickname fields, the
 * password field and its button, the newsletters button and its divider, the log out and delete
 * account buttons.
 */
class ProfileSettingsBinding private constructor(
    @JvmField val root: View,
    @JvmField val userPictureIV: ImageView,
    @JvmField val userNameTV: TextView,
    @JvmField val userMailTV: TextView,
    @JvmField val userFirstNameLastNameET: TextInputEditText,
    @JvmField val userNicknameET: TextInputEditText,
    @JvmField val passwordTIL: TextInputLayout,
    @JvmField val modifyPasswordBtn: View,
    @JvmField val showNewslettersBtn: View,
    @JvmField val divider: View,
    @JvmField val disconnectBtn: View,
    @JvmField val deleteAccountBtn: View,
) {
    companion object {
        /** Binds the inflated profile layout [root]. */
        fun bind(root: View): ProfileSettingsBinding = ProfileSettingsBinding(
            root,
            root.findViewById(R.id.userPictureIV),
            root.findViewById(R.id.userNameTV),
            root.findViewById(R.id.userMailTV),
            root.findViewById(R.id.userFirstNameLastNameET),
            root.findViewById(R.id.userNicknameET),
            root.findViewById(R.id.passwordTIL),
            root.findViewById(R.id.modifyPasswordBtn),
            root.findViewById(R.id.showNewslettersBtn),
            root.findViewById(R.id.divider),
            root.findViewById(R.id.disconnectBtn),
            root.findViewById(R.id.deleteAccountBtn),
        )
    }
}
