/*
 * Logs a thrown error with the message "load people" through AppLog.forest.
 */
package unnamed

object LoadPeopleErrorLogger : Function1<Throwable, Unit> {
    override fun invoke(t: Throwable) {
        AppLog.forest.logThrowableWithMessage(t, "load people")
    }
}
