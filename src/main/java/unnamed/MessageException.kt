/*
 * Exception whose message is a required non-null string, also passed on to Exception.
 */
package unnamed

class MessageException(override val message: String) : Exception(message)
