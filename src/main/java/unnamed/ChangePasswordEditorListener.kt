package unnamed

import android.view.KeyEvent
import android.widget.TextView

/**
 * The keyboard's action on the password confirmation field of [dialog]: it submits the form as
 * the dialog's "Modifier" button does, so that the new password can be sent without leaving the
 * keyboard.
 */
internal class ChangePasswordEditorListener(private val dialog: ChangePasswordDialog) : TextView.OnEditorActionListener {

    override fun onEditorAction(view: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        dialog.validateInputs()
        return true
    }
}
