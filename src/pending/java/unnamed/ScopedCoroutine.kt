/*
 * Job that creates its block's continuation when constructed and dispatches it when started.
 */
package unnamed

import kotlin.coroutines.CoroutineContext

internal class ScopedCoroutine(
    context: CoroutineContext,
    block: suspend TaskScope.() -> Unit
) : ErrorLoggingJob(context, false) {
    val continuation: Continuation2<Unit> = createCoroutine(this, this, block)
    override fun onStart() {
        continuation.resumeOnce()
    }

    private fun Continuation2<Unit>.resumeOnce() {
        try {
            // A dispatch failure is wrapped and sent to handleFailure, then rethrown so the caller
            // that started the job also sees it.
            intercepted().dispatch(Unit, null)
        } catch (dispatchException: Throwable) {
            this@ScopedCoroutine.handleFailure(CoroutineUtils.wrapException(dispatchException))
            throw dispatchException
        }
    }
}
