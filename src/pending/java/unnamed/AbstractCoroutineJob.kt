/*
 * Base for a coroutine that is its own job, continuation and scope at once. The constructor links
 * it to the parent's Job. resumeWith completes the job with the body's value or with a
 * CompletedExceptionally. onCompletionInternal then reports the final state to subclasses through
 * onSuccess or onCancelled. invokeWithStart starts a body in one of four modes.
 */
package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED

abstract class AbstractCoroutineJob<T>(
    parentContext: CoroutineContext,
    active: Boolean
) : JobSupport(active), Continuation<T>, CoroutineScope {

    /**
     * Runs before context below is assigned, because initializers run in declaration order, so
     * nothing reached from initParentJob may read context.
     */
    init {
        initParentJob(parentContext[Job])
    }

    /**
     * coroutineContext returns this same value, so the scope and the continuation share one
     * context that holds this job.
     */
    override val context: CoroutineContext = parentContext.plus(this)
    final override val coroutineContext: CoroutineContext get() = context

    final override fun cancellationExceptionMessage(): String {
        return "${javaClass.simpleName} was cancelled"
    }

    open fun onCancelled(throwable: Throwable, handled: Boolean) {
    }

    open fun onSuccess(value: T) {
    }


    final override fun resumeWith(result: Result<T>) {
        //判断异常，外层包装  CompletedExceptionally
        val state = makeCompletingOnce(result.exceptionOrNull()?.let { CompletedExceptionally(it, false) } ?: result.getOrNull())
        if (state === JobSupportSymbols.COMPLETING_WAITING_CHILDREN) return
        onResultReady(state)
    }

    open fun onResultReady(processResult: Any?): Unit = afterCompletion(processResult)

    /**
     * A CompletedExceptionally goes to onCancelled with its cause and handled flag; anything else,
     * null included, is cast to T for onSuccess.
     */
    final override fun onCompletionInternal(processResult: Any?): Unit {
        when (processResult) {
            is CompletedExceptionally -> onCancelled(processResult.cause, processResult.handled)
            else -> {
                onSuccess(processResult as T)
            }
        }

    }

    final override fun handleOnCompletionException(exception: CompletionHandlerException): Unit =
        DispatchHelpers.handleCoroutineException(context, exception)

    final override fun nameString(): String {
        return super.nameString()
    }

    override val isActive: Boolean
        get() = super.isActive

    // type is the start mode: 1 default, 2 lazy, 3 atomic, 4 undispatched
    fun invokeWithStart(type: Int, receiver: AbstractCoroutineJob<*>, block: Function2<Any?, Any?, Any?>) {
        // Mode 0 throws NullPointerException, and any mode outside 0 to 4 throws
        // ServiceBindException(1); mode 2 does nothing here.
        when (type) {
            0 -> throw NullPointerException()
            // If starting throws, the job is completed with that failure and the exception is
            // still rethrown to the caller.
            1 -> try {
                DispatchHelpers.resumeCancellableWith(
                    CoroutineHelpers.intercepted(CoroutineHelpers.createCoroutineUnintercepted(receiver, this, block)),
                    Result.success(Unit),
                    null
                )
            } catch (e: Throwable) {
                resumeWith(Result.failure(e))
                throw e
            }
            2 -> Unit
            // Resumes the intercepted continuation directly rather than through
            // resumeCancellableWith, and a throw here is not passed to resumeWith.
            3 -> {
                val interceptedContinuation: Continuation<Unit> =
                    CoroutineHelpers.intercepted(CoroutineHelpers.createCoroutineUnintercepted(receiver, this, block))
                interceptedContinuation.resumeWith(Result.success(Unit))
            }
            // Runs the body at once on the calling thread with this context installed, restoring
            // the old thread context even on a throw. A throw completes the job with that failure.
            // A COROUTINE_SUSPENDED result leaves completion to the body's later resume.
            4 -> {
                val result = try {
                    val context = this.context
                    val oldValue = ThreadContextHelpers.updateThreadContext(context, null)
                    try {
                        block.invoke(receiver, this)
                    } finally {
                        ThreadContextHelpers.restoreThreadContext(context, oldValue)
                    }
                } catch (e: Throwable) {
                    resumeWith(Result.failure(e))
                    return
                }
                if (result !== COROUTINE_SUSPENDED) {
                    resumeWith(Result.success(result as T))
                }
            }
            else -> throw ServiceBindException(1)
        }
    }

}
