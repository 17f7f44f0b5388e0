/*
 * Suspend flow that can also produce a derived flow for a coroutine context, an integer and a
 * buffer overflow policy.
 */
package unnamed

import kotlinx.coroutines.channels.BufferOverflow
import kotlin.coroutines.CoroutineContext

interface ScopedFlowProvider<T> : SuspendFlow<T> {
    fun scopedFlow(coroutine: CoroutineContext, active: Int, observer: BufferOverflow): SuspendFlow<T>
}
