/*
 * Exception with a message, passed to ExceptionBase with the constant 1.
 */
package unnamed

internal class ValidationException(message: String) : ExceptionBase(message, 1) {}
