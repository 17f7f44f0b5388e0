package unnamed

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import androidx.annotation.LayoutRes
import androidx.appcompat.app.AlertDialog

/**
 * Classe de base pour la gestion des dialogues dans l'application
 */
abstract class BaseDialog(val context: Context, @LayoutRes layoutId: Int) {
    var dialog: AlertDialog? = null
    /**
     * Inflated once without a parent, so every dialog this instance creates reuses the same view.
     */
    val view: View = LayoutInflater.from(context).inflate(layoutId, null)

    fun isShowing(): Boolean {
        return dialog?.isShowing ?: false
    }

    /**
     * Appelée dans show() pour obtenir une nouvelle instance du dialog
     */
    abstract fun createDialog(context: Context): AlertDialog

    /**
     * On crée le dialog s'il n'existe pas encore, puis on l'affiche
     */
    open fun show() {
        // The dialog is built once and reused across show calls until reset clears it.
        if (dialog == null) {
            dialog = createDialog(context).apply {
                setOnDismissListener(DismissListener(this@BaseDialog))
                setOnCancelListener(CancelListener(this@BaseDialog))
            }
        }
        dialog?.show()
    }

    /**
     * Ferme le dialog, s'il existe tout simplement
     */
    fun dismiss() {
        dialog?.dismiss()
    }

    /**
     * On appelle cette fonction pour s'assurer de la mise a null de l'instance du dialog
     */
    open fun reset() {
        // Does not dismiss. The next show builds a fresh dialog through createDialog.
        dialog = null
    }
}
