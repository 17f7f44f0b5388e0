/*
 * Lets a coroutine body finish either before or after its caller suspends, using a three-state
 * decision flag changed only by compare-and-set. Whichever of awaitResult and afterResume claims
 * the flag first decides the path. If resume wins, awaitResult returns the finished state
 * directly. If suspension wins, afterResume later resumes the intercepted caller with the
 * recovered result.
 */
package unnamed

import java.util.concurrent.atomic.AtomicIntegerFieldUpdater
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED

class SuspendOnceContinuation<T>(cont: Continuation2<T>, context: CoroutineContext) : ScopedCoroutine<T>(cont, context) {
    /**
     * Holds UNDECIDED, SUSPENDED or DECIDED_RESUME and moves only through decisionUpdater, so
     * exactly one side wins the race.
     */
    @Volatile
    private var _decision = UNDECIDED

    override fun afterResume(state: Any?) {
        loop@while(true) {
            when (_decision) {
                // A failed compare-and-set re-reads the flag. Finding SUSPENDED means the caller
                // is waiting and must be dispatched; finding DECIDED_RESUME means a second resume,
                // which throws.
                UNDECIDED -> if (decisionUpdater.compareAndSet(this, UNDECIDED, DECIDED_RESUME)) return
                SUSPENDED -> break@loop
                else -> throw IllegalStateException("Already resumed")
            }
        }
        JsonExceptionFactory.resumeCancellableWith(CallAwaiter.intercepted(continuation), CallAwaiter.recoverResult(state), null)
    }

    override fun afterCompletion(state: Any?) {
        afterResume(state)
    }

    fun awaitResult(): Any? {
        while (true) {
            when (_decision) {
                UNDECIDED -> if (decisionUpdater.compareAndSet(this, UNDECIDED, SUSPENDED))
                    return COROUTINE_SUSPENDED
                DECIDED_RESUME -> break
                else -> throw IllegalStateException("Already suspended")
            }
        }
        // An exceptional completion is rethrown to the caller rather than returned as a value.
        val result = ComponentHolder.unboxState(currentState())
        if (result is ExceptionalCompletion) throw result.exception
        else return result
    }

    companion object {
        @JvmField
        val decisionUpdater: AtomicIntegerFieldUpdater<SuspendOnceContinuation<*>> = AtomicIntegerFieldUpdater.newUpdater(SuspendOnceContinuation::class.java, "_decision")
        private const val UNDECIDED = 0
        private const val SUSPENDED = 1
        private const val DECIDED_RESUME = 2
    }
}
