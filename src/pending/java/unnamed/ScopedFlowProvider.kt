package unnamed

import kotlin.coroutines.CoroutineContext

interface ScopedFlowProvider<T> : SuspendFlow<T> {
    fun scopedFlow(coroutine: CoroutineContext, active: Int, observer: BufferPolicy): SuspendFlow<T>
}
