/*
 * Counts each value in a shared Counter and forwards it downstream. The value that brings the
 * count to limit, such as the third for limit 3, goes through emitAndAbort.
 */
package unnamed

class TakeCollector<T> constructor(
    private val taken: Counter,
    private val limit: Int,
    private val downstream: FlowCollector<T>
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        val sum = taken.count + 1
        taken.count = sum
        if (sum >= limit) {
            downstream.emitAndAbort(value as T)
        } else {
            downstream.emit(value as T)
        }
    }
}
