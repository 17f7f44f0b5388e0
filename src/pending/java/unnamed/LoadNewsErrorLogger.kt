package unnamed

/**
 * The error is only logged and not rethrown, so the caller continues.
 */
object LoadNewsErrorLogger : LambdaBase2(1), Function1<Throwable, Unit> {

    override fun invoke(throwable: Throwable) {
        AppLog.logger.logThrowableWithMessage(throwable, "Video => loadNews")
    }
}
