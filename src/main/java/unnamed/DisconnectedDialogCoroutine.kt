/*
 * Builds and shows a yes/no alert on the main dispatcher, so show can be called from any coroutine
 * context. The positive button hands off to ActivityDialogListener with argument 3, and the
 * negative button has no listener.
 */
package unnamed

import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentActivity
import com.dev.voici.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class DisconnectedDialogCoroutine(private val activity: FragmentActivity) {
    suspend fun show(): Unit {
        // The caller is suspended only until the dialog is created and shown, not until the user
        // answers.
        return withContext(Dispatchers.Main) {
            val builder = AlertDialog.Builder(activity)
            builder.setTitle(R.string.pmc_my_account)
            builder.setMessage(R.string.pmc_user_disconnected)
            builder.setPositiveButton(R.string.pmc_yes, ActivityDialogListener(activity, 3))
            builder.setNegativeButton(R.string.pmc_no, null as DialogInterface.OnClickListener?)
            builder.create().show()
        }
    }
}
