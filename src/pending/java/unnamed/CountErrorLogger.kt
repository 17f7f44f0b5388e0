package unnamed

/**
 * Logs the error with a fixed message and does not rethrow it.
 */
object CountErrorLogger : kotlin.jvm.functions.Function1<kotlin.Throwable, kotlin.Unit> {
    override fun invoke(error: kotlin.Throwable) {
        AppLog.instance.log(error, "current count error")
    }
}
