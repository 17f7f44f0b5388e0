package unnamed

import android.content.DialogInterface

/**
 * Positive button of a [DialogBuilder] dialog (the rate-the-app dialog's "Noter"): reports the
 * builder's request code to its callback.
 */
class RateDialogPositive(private val dialogBuilder: DialogBuilder) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface?, which: Int) {
        dialogBuilder.callback?.onRequestResult(dialogBuilder.requestCode)
    }
}
