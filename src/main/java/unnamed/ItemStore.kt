/*
 * Store contract: peek a value, push an element, create a BracketedName.
 */
package unnamed

interface ItemStore<E> {
    fun peek(): Any?

    fun push(tracker: E?)

    fun create(element: Any?): BracketedName?
}
