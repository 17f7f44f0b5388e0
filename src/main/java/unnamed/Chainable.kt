/*
 * Declares a link type that always exposes a non-null next element of the same type.
 */
package unnamed

interface Chainable {
    val next: Chainable
}
