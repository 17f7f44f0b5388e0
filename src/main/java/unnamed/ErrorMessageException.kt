/*
 * Exception type that only carries a message, passed straight to BaseException.
 */
package unnamed

class ErrorMessageException(message: String) : BaseException(message)
