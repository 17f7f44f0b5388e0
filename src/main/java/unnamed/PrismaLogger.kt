package unnamed

/**
 * Each call tags the shared AppLog.forest "TorviTo" before writing.
 */
object PrismaLogger {

    fun logInfo(message: String, vararg params: Any) {
        AppLog.forest
            .also { it.tag("TorviTo") }
            .logDebug(message, *params)
    }

    fun logError(error: Throwable, message: String, vararg params: Any) {
        AppLog.forest
            .also { it.tag("TorviTo") }
            .logThrowableWithMessage(error, message, *params)
    }
}
