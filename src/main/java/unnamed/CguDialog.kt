package unnamed

import android.content.Context
import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog
import com.dev.voici.R
import com.torvito.android.api.pojo.LegalUserInfo

/**
 * Asks the signed-in user to accept the terms of use (and data charter) that the account server
 * says are new for them. "Accepter" and "Refuser" answer [callback] with those terms; "Lire les
 * conditions" opens the terms page through [linkHandler]. A dialog shown again after a
 * recreation has no terms to answer with and only closes.
 */
class CguDialog(
    context: Context,
    private val linkHandler: LinkHandler,
    private val info: LegalUserInfo?,
    private val callback: LegalCallback
) : AlertDialog(context) {

    /**
     * The answer to the terms.
     */
    interface LegalCallback {
        fun onCguAccepted(info: LegalUserInfo)

        fun onCguRefused(info: LegalUserInfo)
    }

    init {
        setTitle(R.string.pmc_cgu_dialog_title)
        setMessage(context.getString(R.string.pmc_cgu_dialog_message))
        setCancelable(false)
        setButton(DialogInterface.BUTTON_POSITIVE, context.getString(R.string.pmc_cgu_dialog_accept)) { _, _ ->
            info?.let { callback.onCguAccepted(it) }
        }
        setButton(DialogInterface.BUTTON_NEGATIVE, context.getString(R.string.pmc_cgu_dialog_refuse)) { _, _ ->
            info?.let { callback.onCguRefused(it) }
        }
        // The neutral button would close the dialog; the terms open and the dialog stays.
        setButton(DialogInterface.BUTTON_NEUTRAL, context.getString(R.string.pmc_cgu_dialog_read)) { _, _ -> }
        setOnShowListener {
            getButton(DialogInterface.BUTTON_NEUTRAL)?.setOnClickListener { linkHandler.openTermsOfUse(context) }
        }
    }
}
