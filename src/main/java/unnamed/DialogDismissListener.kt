package unnamed

/**
 * Receives what the user did with a dialog built from a [DialogBuilder]: the positive button
 * (with the builder's request code, so one listener can tell its dialogs apart), the negative
 * button, or a cancel (back key, touch outside).
 */
interface DialogDismissListener {

    /** The positive button of the dialog opened with [requestCode] was clicked. */
    fun onRequestResult(requestCode: Int)

    /** The negative button was clicked. */
    fun onNegativeAction()

    /** The dialog was cancelled without a choice. */
    fun onDialogDismissed()
}
