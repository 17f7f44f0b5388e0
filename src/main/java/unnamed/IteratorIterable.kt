/*
 * Exposes one iterator as a Sequence; every iterator() call returns that same shared iterator.
 */
package unnamed

class IteratorIterable(val source: Iterator<Any?>) : Sequence<Any?> {
    override fun iterator(): Iterator<Any?> {
        return source
    }
}
