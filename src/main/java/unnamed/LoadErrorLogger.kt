/*
 * Logs each received Throwable through AppLog.forest with the message "load people".
 */
package unnamed

object LoadErrorLogger : Function1<Throwable, Unit?> {

    override operator fun invoke(error: Throwable) {
        AppLog.forest.logThrowableWithMessage(error, "load people")
    }
}
