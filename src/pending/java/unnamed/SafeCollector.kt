/*
 * A collector whose emit always throws a NullPointerException; releaseIntercepted builds a
 * ContextCollector from the current coroutine context and releases it even as the call throws.
 */
package unnamed

import kotlin.coroutines.coroutineContext

internal class SafeCollector<T> : FlowCollector<T> {

    suspend fun releaseIntercepted() {
        val collector = ContextCollector<Any?>(null, coroutineContext)
        try {
            // Fails before collecting; the wrapper is still released.
            throw NullPointerException()
        } finally {
            collector.release()
        }
    }

    override suspend fun emit(value: T) {
        throw NullPointerException()
    }
}
