package unnamed

import android.view.View
import android.widget.Toast
import androidx.annotation.StringRes
import com.google.android.material.snackbar.Snackbar
import com.torvito.android.api.pojo.reponse.GraphError

/**
 * A screen of the account flow that shows its messages in a snackbar. It keeps the snackbar (and
 * a toast) it shows, so that it can dismiss them when its view goes; a new message replaces the
 * one still shown.
 */
interface SnackbarHelper {
    var snackbar: Snackbar?
    var toast: Toast?

    companion object {
        /**
         * Shows the text [res] over [container].
         */
        fun showSnackbar(host: SnackbarHelper, container: View, @StringRes res: Int) {
            show(host, container, container.context.getString(res))
        }

        /**
         * Shows the error text [res] over [container].
         */
        fun showError(fragment: SnackbarHelper, container: View, @StringRes res: Int) {
            show(fragment, container, container.context.getString(res))
        }

        /**
         * Shows the account server's message of [error], or the text [res] when it has none.
         */
        fun showError(fragment: SnackbarHelper, container: View, error: GraphError?, @StringRes res: Int) {
            show(fragment, container, error?.message ?: container.context.getString(res))
        }

        /**
         * Shows the account server's error [message] as it came, over [container].
         */
        fun showErrorMessage(host: SnackbarHelper, container: View, message: String) {
            show(host, container, message)
        }

        fun show(host: SnackbarHelper, container: View, text: CharSequence) {
            host.snackbar?.dismiss()
            host.snackbar = Snackbar.make(container, text, Snackbar.LENGTH_LONG).also { it.show() }
        }
    }
}
