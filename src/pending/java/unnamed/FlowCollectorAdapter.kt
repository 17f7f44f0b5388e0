package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED

class FlowCollectorAdapter<T>(val handler: LiveDataScope<T>) : FlowCollector<T> {
    /**
     * Passes the suspension marker through so the flow waits for emit to finish. Otherwise it
     * returns Unit.
     */
    override fun emit(value: T, continuation: Continuation<in Unit>): Any? {
        val result = handler.emit(value, continuation)
        if (result === COROUTINE_SUSPENDED) {
            return result
        }
        return Unit
    }
}
