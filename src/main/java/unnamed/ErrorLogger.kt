/*
 * Logs any throwable with its stack trace at error level under one fixed tag.
 */
package unnamed

import android.util.Log

object ErrorLogger : (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
        Log.e("TAG-Witness", "error", error)
    }
}
