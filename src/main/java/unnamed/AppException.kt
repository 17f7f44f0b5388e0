/*
 * Unchecked runtime exception that carries only a message string.
 */
package unnamed

class AppException(message: String) : RuntimeException(message)
