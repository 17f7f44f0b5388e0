/*
 * Conversion is lazy: each collect wraps the given collector in LongToIntCollector and starts a
 * fresh upstream collection.
 */
package unnamed

import kotlinx.coroutines.flow.FlowCollector

/**
 * Emits the upstream values converted to Int.
 */
class LongToIntFlow(upstream: SuspendFlow<*>) : SuspendFlow<Int> {
    private val upstream: SuspendFlow<*> = upstream

    override suspend fun collect(collector: FlowCollector<Int>) {
        val downstreamCollector = LongToIntCollector(collector)
        upstream.collect(downstreamCollector)
    }
}
