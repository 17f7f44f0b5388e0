package unnamed

/**
 * Logs any load failure under the fixed message "load people".
 */
object LoadErrorLogger : Function1<Throwable, Unit?> {

    override operator fun invoke(error: Throwable) {
        Log2.logger.logThrowableWithMessage(error, "load people")
    }
}
