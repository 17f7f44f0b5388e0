package unnamed

/**
 * Each call tags the shared Log2.logger "TorviTo" before writing.
 */
object PrismaLogger {

    fun logInfo(message: String, vararg params: Any?) {
        Log2.logger
            .also { it.setTag("TorviTo") }
            .logDebug(message, *params)
    }

    fun logError(error: Throwable, message: String, vararg params: Any?) {
        Log2.logger
            .also { it.setTag("TorviTo") }
            .logThrowableWithMessage(error, message, *params)
    }
}
