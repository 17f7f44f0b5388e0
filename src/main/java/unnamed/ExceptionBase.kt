package unnamed

/**
 * An exception keeping a code beside its message; `ValidationException` (a first-commit file)
 * passes code 1.
 */
open class ExceptionBase(message: String, val code: Int) : Exception(message)
