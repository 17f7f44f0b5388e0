/*
 * Channel-backed flow whose producer just collects the wrapped flow into the collector;
 * withDispatcher rebuilds it around the same upstream with new context, capacity or overflow
 * policy.
 */
package unnamed

import kotlinx.coroutines.flow.FlowCollector
import kotlin.coroutines.CoroutineContext

internal class ProducerFlow<T>(
    flow: SuspendFlow<T>,
    context: CoroutineContext,
    capacity: Int,
    onBufferOverflow: BufferOverflow
) : AbstractFlowCollector<T,T>(flow, context, capacity, onBufferOverflow) {
    override fun withDispatcher(context: CoroutineContext, capacity: Int, onBufferOverflow: BufferOverflow): ChannelFlowBase<T> =
        ProducerFlow(flow, context, capacity, onBufferOverflow)

    override suspend fun collectTo(flowCollector: FlowCollector<T>) = flow.collect(flowCollector)
}
