package unnamed

import com.facebook.appevents.ml.ModelManager as MTMLIntegrityManager
import com.facebook.internal.instrument.crashshield.CrashShieldHandler as CrashGuard

object IntegrityChecker {
    var disabled = false

    var debugEnabled = false

    fun isFlagged(message: String): Boolean {
        // Answers false straight away while the crash guard reports crashing.
        if (CrashGuard.isObjectCrashing(this)) {
            return false
        }

        val crashing = runCatching { CrashGuard.isObjectCrashing(this) }
            .getOrElse {
                CrashGuard.handleThrowable(it, this)

                return false
            }

        var detectionResult: String? = null
        if (!crashing) {
            detectionResult = runCatching {
                // Thirty zero features are sent, so only the message text varies between calls.
                val floats = FloatArray(30)

                for (index in floats.indices) {
                    floats[index] = 0f
                }

                // A null prediction counts as "none", meaning not flagged.
                MTMLIntegrityManager.predict(MTMLIntegrityManager.Task.MTML_INTEGRITY_DETECT, arrayOf(floats), arrayOf(message))?.get(0) ?: "none"
            }.getOrElse {
                runCatching { CrashGuard.handleThrowable(it, this) }
                    .getOrElse { e ->
                        CrashGuard.handleThrowable(e, this)

                        return false
                    }

                null
            }
        }

        // Flagged means the result differs from "none". A result left null after a failed
        // prediction also differs from "none".
        return runCatching { "none" != detectionResult }
            .getOrElse {
                CrashGuard.handleThrowable(it, this)

                return@getOrElse false
            }
    }
}
