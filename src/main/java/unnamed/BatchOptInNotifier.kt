/*
 * Writes each boolean change to the Batch user attribute is_optin_nl and saves it.
 */
package unnamed

import com.batch.android.Batch

class BatchOptInNotifier : BooleanListener {
    override fun onChanged(value: Boolean) {
        Batch.User.editor()
                .setAttribute("is_optin_nl", value)
                .save()
    }
}
