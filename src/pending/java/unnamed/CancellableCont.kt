package unnamed

/**
 * Continuation2 with cancellation state and resume variants that return a ResumeToken.
 */
public interface CancellableCont<T : Any?> : Continuation2<T> {

    public fun tryResume(value: T, idempotent: Any?): ResumeToken?

    public fun completeResume()

    public fun tryResumeWithException(exception: Throwable): ResumeToken?

    public fun tryResumeWithCancel(value: T, onCancellation: UnaryFunction): ResumeToken?

    /**
     * Returns `true` if this continuation was cancelled.
     */
    public fun isCancelled(): Boolean

    public fun resumeUndispatched(dispatcher: TaskDispatcher, value: Unit)
}
