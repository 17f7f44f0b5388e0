/*
 * Runs an on-device text model on a message and reports it as flagged when the first predicted
 * label is anything but "none". A null prediction array counts as "none". The crash guard is
 * checked before any work starts, and caught throwables are handed to
 * CrashShieldHandler.handleThrowable before false is returned.
 */
package unnamed

import com.facebook.appevents.ml.ModelManager
import com.facebook.internal.instrument.crashshield.CrashShieldHandler

object IntegrityChecker {
    var disabled = false

    var debugEnabled = false

    fun isFlagged(message: String): Boolean {
        if (CrashShieldHandler.isObjectCrashing(this)) {
            return false
        }

        val crashing = runCatching { CrashShieldHandler.isObjectCrashing(this) }
            .getOrElse {
                CrashShieldHandler.handleThrowable(it, this)

                return false
            }

        var detectionResult: String? = null
        if (!crashing) {
            detectionResult = runCatching {
                val floats = FloatArray(30)

                for (index in floats.indices) {
                    floats[index] = 0f
                }

                // Sends one feature row of 30 floats, all zero, along with the message text, and
                // reads only the first label.
                ModelManager.predict(ModelManager.Task.MTML_INTEGRITY_DETECT, arrayOf(floats), arrayOf(message))?.get(0) ?: "none"
            }.getOrElse {
                runCatching { CrashShieldHandler.handleThrowable(it, this) }
                    .getOrElse { e ->
                        CrashShieldHandler.handleThrowable(e, this)

                        return false
                    }

                null
            }
        }

        // Any label other than "none" flags the message.
        return runCatching { "none" != detectionResult }
            .getOrElse {
                CrashShieldHandler.handleThrowable(it, this)

                return@getOrElse false
            }
    }
}
