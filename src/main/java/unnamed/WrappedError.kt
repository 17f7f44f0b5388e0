/*
 * Error subclass carrying a message together with its cause.
 */
package unnamed

class WrappedError(msg: String, cause: Throwable) : Error(msg, cause)
