/*
 * Lazy sequence that applies transform to each source element only when next is called. Each call
 * to iterator starts a new pass over the source, and hasNext asks the source.
 */
package unnamed

class MappingIterable<T, R>(private val source: Sequence<T>, private val transform: Function1<T, R>) : Sequence<R> {

    override fun iterator(): Iterator<R> {
        return object : Iterator<R> {
            val sourceIterator: Iterator<T> = source.iterator()

            override fun next(): R {
                return transform(sourceIterator.next())
            }

            override fun hasNext(): Boolean {
                return sourceIterator.hasNext()
            }
        }
    }
}
