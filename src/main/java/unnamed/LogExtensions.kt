package unnamed

/**
 * Logs this text at debug level through the planted [AppLog] trees, so that messages such as the
 * consent manager's "CMP - ..." lines go wherever the app sends its logs (nowhere until a tree is
 * planted).
 */
fun String.logDebug() {
    AppLog.forest.logDebug(this)
}

/**
 * Logs this text with [error] and its stack trace through the planted [AppLog] trees; used where a
 * failure is recovered from (a malformed stored consent) and only needs to be reported.
 */
fun String.logError(error: Throwable) {
    AppLog.forest.logThrowableWithMessage(error, this)
}
