/*
 * Function object that logs any throwable, including null, at error level.
 */
package unnamed

import android.util.Log

object LogErrorAction : (Throwable?) -> Unit {
    override fun invoke(t: Throwable?) {
        Log.e("TAG-Witness", "error", t)
    }
}
