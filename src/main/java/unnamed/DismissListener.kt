package unnamed

import android.content.DialogInterface

/**
 * Set by [BaseDialog.show] on the dialog it builds: once the dialog is dismissed, the owner drops
 * it through [BaseDialog.reset], so the next show builds a fresh one and the dismissed dialog
 * keeps no listener alive.
 */
class DismissListener(private val owner: BaseDialog) : DialogInterface.OnDismissListener {

    override fun onDismiss(dialog: DialogInterface?) {
        owner.reset()
    }
}
