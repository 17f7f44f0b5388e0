/*
 * Defines a ClassCastException subtype that carries only a message.
 */
package unnamed

class CastMismatchException(message: String): ClassCastException(message)
