package unnamed

import android.content.Context
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.dev.voici.R

/**
 * Tells the user to open the mail that the account server has just sent: [type] 1 after a
 * password reset request, 2 after a password change request of a signed-in user, 3 after a
 * magic link (the account activity picks it from the form's screen event). For a password mail
 * the dialog offers to send it again, which reopens the matching form through
 * [Listener.onProfileToggle]; "Retour" leaves for the welcome screen through [Listener.onCancel].
 */
class CheckMailboxDialog(context: Context, val type: Int, private val listener: Listener) :
    BaseDialog(context, R.layout.pmc_dialog_check_mailbox) {

    /** The account activity, which opens the next screen. */
    interface Listener {
        /** Send the password mail again: [checked] for a signed-in user's change, else a reset. */
        fun onProfileToggle(checked: Boolean)

        /** The user left the dialog for the welcome screen. */
        fun onCancel()
    }

    init {
        view.findViewById<TextView>(R.id.checkMailboxText).setText(
            when (type) {
                1 -> R.string.pmc_check_mailbox_reset_password
                2 -> R.string.pmc_check_mailbox_update_password
                else -> R.string.pmc_check_mailbox_magic_link
            }
        )
    }

    override fun createDialog(context: Context): AlertDialog {
        val builder = AlertDialog.Builder(context)
            .setView(view)
            .setPositiveButton(android.R.string.ok, null)
            .setNegativeButton(R.string.pmc_check_mailbox_back) { _, _ -> listener.onCancel() }
        if (type == 1 || type == 2) {
            builder.setNeutralButton(R.string.pmc_check_mailbox_send_again) { _, _ -> listener.onProfileToggle(type == 2) }
        }
        return builder.create()
    }
}
