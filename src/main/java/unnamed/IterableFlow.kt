/*
 * Adapts any Iterable to Iterable<Any?> by handing out the wrapped iterator unchanged.
 */
package unnamed

class IterableFlow(val items: Iterable<*>) : Iterable<Any?> {
    override fun iterator(): Iterator<Any?> {
        return items.iterator()
    }
}
