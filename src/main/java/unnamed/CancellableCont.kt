package unnamed

import kotlin.coroutines.Continuation as Continuation2
import kotlinx.coroutines.CoroutineDispatcher as TaskDispatcher

/**
 * Continuation2 with cancellation state and resume variants that return a ResumeToken.
 */
public interface CancellableCont<T : Any?> : Continuation2<T> {

    public fun tryResume(value: T, idempotent: Any?): Any?

    public fun completeResume()

    public fun tryResumeWithException(exception: Throwable): Any?

    public fun tryResumeWithCancel(value: T, onCancellation: (Throwable) -> Unit): Any?

    /**
     * Returns `true` if this continuation was cancelled.
     */
    public fun isCancelled(): Boolean

    public fun resumeUndispatched(dispatcher: TaskDispatcher, value: Unit)
}
