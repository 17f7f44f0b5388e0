/*
 * Forwards each value downstream, casting to Number and truncating through Long to Int.
 */
package unnamed

import kotlinx.coroutines.flow.FlowCollector

class LongToIntCollector(private val downstream: FlowCollector<Int>) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        return downstream.emit((value as Number).toLong().toInt())
    }
}
