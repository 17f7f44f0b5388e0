/*
 * Wraps a collectable flow so it can be reconfigured with a context, capacity and overflow policy.
 * It returns itself when nothing needs to change and a ProducerFlow otherwise.
 */
package unnamed

import kotlin.coroutines.CoroutineContext

class ChannelFlowWrapper<T>(
  delegate: MutableCollectableFlow<T>,
) : CollectableFlow<T> by delegate, SuspendFlow<T>, ScopedFlowProvider<T> {
  /**
   * For example, capacity 0 with SUSPEND returns this, and interceptorContext is ignored. Capacity
   * 0 with any other policy, or capacity 5 with SUSPEND, builds a ProducerFlow.
   */
  override fun scopedFlow(
    interceptorContext: CoroutineContext,
    capacity: Int,
    onBufferOverflow: OverflowPolicy,
  ): SuspendFlow<T> = when (capacity) {
    // capacities 0 and -3 with a suspending overflow need no extra wrapper
    0, -3 -> when (onBufferOverflow) {
      OverflowPolicy.SUSPEND -> this
      else -> ProducerFlow(
        this,
        interceptorContext,
        capacity,
        onBufferOverflow
      )
    }
    else -> ProducerFlow(this, interceptorContext, capacity, onBufferOverflow)
  }
}
