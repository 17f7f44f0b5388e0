/*
 * Flow operator that runs the transform for each upstream value but keeps only the newest one
 * running: each value cancels and awaits the previous transform before launching its own. fuse
 * rebuilds the operator with new channel settings and keeps the same transform and upstream.
 */
package unnamed

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Job
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch

class ChannelFlowTransformLatest<T, R>(
    val transform: suspend FlowCollector<R>.(value: T) -> Unit,
    upstream: SuspendFlow<T>,
    context: CoroutineContext,
    capacity: Int,
    overflow: OverflowStrategy
) : AbstractFlowCollector<T, R>(upstream, context, capacity, overflow) {

    override fun fuse(context: CoroutineContext, capacity: Int, overflow: OverflowStrategy) =
        ChannelFlowTransformLatest(transform, upstream, context, capacity, overflow)

    override suspend fun collectTo(collector: FlowCollector<R>) = coroutineScope {
        var previousFlow: Job? = null
        upstream.collect { value ->
            // A new value cancels the transform still running for the previous one
            previousFlow?.apply {
                cancel(ChildCancelledException())
                // Joining waits for the cancelled transform to finish, so two transforms never
                // emit to the collector at once.
                join()
            }
            // Launched inside coroutineScope, so collectTo returns only after the last transform
            // finishes; the undispatched start runs the transform at once, up to its first
            // suspension.
            previousFlow = launch(start = CoroutineStart.UNDISPATCHED) {
                transform(collector, value)
            }
        }
    }
}
