/*
 * Binds a continuation to a fixed context, which by default is taken from its completion. When
 * released, it hands any intercepted continuation back to that context's interceptor and then
 * marks itself completed.
 */
package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.CoroutineContext

/**
 * Continuation bound to a context that releases its intercepted continuation once done.
 */
abstract class SuspendContinuation(
    completion: Continuation<Any?>?,
    private val baseContext: CoroutineContext?
) : BaseContinuationImpl(completion) {

    constructor(completion: Continuation<Any?>?) : this(
        completion,
        completion?.context
    )

    /**
     * Throws if no context was given and the completion was null.
     */
    override val context: CoroutineContext
        get() = baseContext!!

    @Transient
    private var intercepted: Continuation<Any?>? = null

    override fun releaseIntercepted() {
        val intercepted = intercepted
        // Nothing is released when no interception happened or when the continuation intercepted
        // to itself.
        if (intercepted != null && intercepted !== this) {
            context[ContinuationInterceptor]!!.releaseInterceptedContinuation(intercepted)
        }

        this.intercepted = CompletedContinuation
    }

}
