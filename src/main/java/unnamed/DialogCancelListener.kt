package unnamed

import android.content.DialogInterface

/**
 * Cancel listener of a [DialogBuilder] dialog: a dialog left with the back key or a touch
 * outside tells the builder's callback that it went away without a choice.
 */
class DialogCancelListener(private val dialogBuilder: DialogBuilder) : DialogInterface.OnCancelListener {

    override fun onCancel(dialog: DialogInterface?) {
        dialogBuilder.callback?.onDialogDismissed()
    }
}
