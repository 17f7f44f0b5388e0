package unnamed

import android.content.DialogInterface
import android.content.Intent
import androidx.fragment.app.FragmentActivity

/**
 * The "yes" of the dialog that tells the user the account session has ended: opens the TorviTo
 * sign-in screen again, for a result that comes back to the activity with this request code.
 */
internal class ActivityDialogListener(
    private val activity: FragmentActivity,
    private val requestCode: Int
) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface, which: Int) {
        val intent = Intent().setClassName(activity, TorviToImpl.SIGN_IN_SCREEN)
        activity.startActivityForResult(intent, requestCode)
    }
}
