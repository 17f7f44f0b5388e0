/*
 * Function object that logs any throwable it receives under the message "current count error".
 */
package unnamed

object CountErrorLogger : (Throwable) -> Unit {
    override fun invoke(error: kotlin.Throwable) {
        AppLog.forest.logThrowableWithMessage(error, "current count error")
    }
}
