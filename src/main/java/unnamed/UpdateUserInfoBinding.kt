package unnamed

import com.google.android.material.textfield.TextInputEditText

/**
 * The three fields of the names dialog (`pmc_dialog_update_userinfo`, UpdateUserInfoDialog):
 * first name, last name and nickname, prefilled from the profile and read when it is saved.
 */
class UpdateUserInfoBinding(
    val firstName: TextInputEditText,
    val lastName: TextInputEditText,
    val nickname: TextInputEditText,
)
