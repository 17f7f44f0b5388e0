package unnamed

/**
 * Logs a failure of reading the stored person of a person's page; the page keeps what it shows.
 */
object CallbackErrorLogger : (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
        AppLog.forest.logThrowableWithMessage(error, "read people")
    }
}
