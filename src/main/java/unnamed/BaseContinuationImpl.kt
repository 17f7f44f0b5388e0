package unnamed

import java.io.Serializable
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED

/**
 * The base of the app's hand-written coroutine state machines (SuspendContinuation,
 * SuspendLambdaBase): resuming runs [invokeSuspend] with the value or a [ContinuationFailure],
 * and once a machine finishes, its completion is resumed with the outcome, without recursion
 * through nested machines.
 */
abstract class BaseContinuationImpl(val completion: Continuation<Any?>?) : Continuation<Any?>, Serializable {

    /** Runs the machine from its current label; returns COROUTINE_SUSPENDED when it suspends. */
    abstract fun invokeSuspend(result: Any?): Any?

    /** A new machine for [value], completing into [completion]; lambdas override it. */
    open fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> =
        throw UnsupportedOperationException("create(Any?;Continuation) has not been overridden")

    /** Called once the machine has finished, before its completion resumes. */
    protected open fun releaseIntercepted() {}

    final override fun resumeWith(result: kotlin.Result<Any?>) {
        var current = this
        var param: Any? = result.fold({ it }, { ContinuationFailure(it) })
        while (true) {
            val completion = current.completion!!
            val outcome: Any? = try {
                val value = current.invokeSuspend(param)
                if (value === COROUTINE_SUSPENDED) return
                value
            } catch (exception: Throwable) {
                ContinuationFailure(exception)
            }
            current.releaseIntercepted()
            if (completion is BaseContinuationImpl) {
                current = completion
                param = outcome
            } else {
                completion.resumeWith(
                    if (outcome is ContinuationFailure) kotlin.Result.failure(outcome.exception)
                    else kotlin.Result.success(outcome)
                )
                return
            }
        }
    }

    override fun toString(): String = "Continuation at ${javaClass.name}"
}
