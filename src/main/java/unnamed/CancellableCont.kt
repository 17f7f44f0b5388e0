package unnamed

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineDispatcher

/**
 * Continuation with cancellation state and resume variants that return a ResumeToken.
 */
public interface CancellableCont<T : Any?> : Continuation<T> {

    public fun tryResume(value: T, idempotent: Any?): Any?

    public fun completeResume()

    public fun tryResumeWithException(exception: Throwable): Any?

    public fun tryResumeWithCancel(value: T, onCancellation: (Throwable) -> Unit): Any?

    /**
     * Returns `true` if this continuation was cancelled.
     */
    public fun isCancelled(): Boolean

    public fun resumeUndispatched(dispatcher: CoroutineDispatcher, value: Unit)
}
