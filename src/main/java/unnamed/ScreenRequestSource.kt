/*
 * Coroutine context element, found by its companion Key, that turns a suspend continuation request
 * into a continuation and later releases one.
 */
package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext

interface ScreenRequestSource : CoroutineContext.Element {
    companion object Key : CoroutineContext.Key<ScreenRequestSource> {
        const val DEFAULT_PRIORITY = 0
    }

    fun submit(request: SuspendContinuation): Continuation<Any?>

    fun release(continuation: Continuation<*>)
}
