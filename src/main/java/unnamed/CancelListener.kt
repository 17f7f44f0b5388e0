package unnamed

import android.content.DialogInterface

/**
 * Set by [BaseDialog.show] on the dialog it builds: a cancelled dialog (back key, outside touch)
 * is dropped by its owner through [BaseDialog.reset], as a dismissed one is.
 */
class CancelListener(private val owner: BaseDialog) : DialogInterface.OnCancelListener {

    override fun onCancel(dialog: DialogInterface?) {
        owner.reset()
    }
}
