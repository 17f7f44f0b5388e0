package unnamed

object IntegrityChecker {
    var disabled = false

    var debugEnabled = false

    fun isFlagged(message: String): Boolean {
        // Answers false straight away while the crash guard reports crashing.
        if (CrashGuard.isCrashing(this)) {
            return false
        }

        val crashing = runCatching { CrashGuard.isCrashing(this) }
            .getOrElse {
                CrashGuard.handleThrowable(this, it)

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
                runCatching { CrashGuard.handleThrowable(this, it) }
                    .getOrElse { e ->
                        CrashGuard.handleThrowable(this, e)

                        return false
                    }

                null
            }
        }

        // Flagged means the result differs from "none". A result left null after a failed
        // prediction also differs from "none".
        return runCatching { "none" != detectionResult }
            .getOrElse {
                CrashGuard.handleThrowable(this, it)

                return@getOrElse false
            }
    }
}
