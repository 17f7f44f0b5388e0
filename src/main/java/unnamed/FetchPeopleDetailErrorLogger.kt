package unnamed

/**
 * Logs a failure of the person's profile fetch state stream; the page keeps what it shows.
 */
object FetchPeopleDetailErrorLogger : (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
        AppLog.forest.logThrowableWithMessage(error, "fetch people detail")
    }
}
