package unnamed

/**
 * Base of the app's exceptions that carry a message; `ErrorMessageException` (a first-commit
 * file) passes its message through to it.
 */
open class BaseException(message: String) : Exception(message)
