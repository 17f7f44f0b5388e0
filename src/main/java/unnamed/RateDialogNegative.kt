package unnamed

import android.content.DialogInterface

/**
 * Negative button of a [DialogBuilder] dialog (the rate-the-app dialog's "Non merci"): tells
 * the builder's callback that the user declined.
 */
class RateDialogNegative(private val dialogBuilder: DialogBuilder) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface?, which: Int) {
        dialogBuilder.callback?.onNegativeAction()
    }
}
