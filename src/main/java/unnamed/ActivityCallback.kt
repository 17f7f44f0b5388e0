package unnamed

import androidx.fragment.app.FragmentActivity

/**
 * The account activity as its dialogs reach it: the password change dialog is given one so that
 * it can send the new password through the activity's account view model.
 */
internal interface ActivityCallback : ChangePasswordDialog.ChangePasswordCallback {
    /** The account activity (TorviToActivity) that shows the dialog. */
    val activity: FragmentActivity
}
