/*
 * A reusable function object that logs any given Throwable at error level under a fixed tag.
 */
package unnamed

import android.util.Log

object LogErrorFunction : (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
        Log.e("TAG-Witness", "error", error)
    }
}
