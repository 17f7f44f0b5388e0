/*
 * Wraps a java.util.concurrent Executor as a coroutine scheduler. dispatch runs blocks on the
 * executor. If the executor rejects a block, a CancellationException carrying the rejection goes
 * to CallAwaiter.resumeWithException, and the block then runs on DefaultConstants.DEFAULT_CONFIG.
 * getBlock schedules a delayed resume when the executor is a ScheduledExecutorService, and
 * otherwise hands the delay to DefaultExecutor. Two instances are equal when they wrap the same
 * executor object, matching the identity hash.
 */
package unnamed

import java.util.concurrent.CancellationException
import java.util.concurrent.Executor
import java.util.concurrent.ExecutorService
import java.util.concurrent.RejectedExecutionException
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.ScheduledFuture
import java.util.concurrent.ScheduledThreadPoolExecutor
import java.util.concurrent.TimeUnit
import kotlin.coroutines.CoroutineContext

class ExecutorDispatcher(private val executor: Executor) : KeyedCloseable(), Scheduler {
    /**
     * Asks a ScheduledThreadPoolExecutor to drop cancelled tasks from its queue via
     * RemoveOnCancelPolicy.removeOnCancelMethod, when that is available. Any failure is swallowed
     * so construction goes on.
     */
    init {
        try {
            (executor as? ScheduledThreadPoolExecutor)?.let { pool ->
                RemoveOnCancelPolicy.removeOnCancelMethod?.invoke(pool, true)
            }
        } catch (e: Throwable) {
            // ignore
        }
    }

    override fun close() {
        (executor as? ExecutorService)?.shutdown()
    }

    override fun getBlock(timeMillis: Long, block: ResultSource) {
        var scheduledFuture: ScheduledFuture<*>? = null
        (executor as? ScheduledExecutorService)?.let { executor ->
            val resumeRunnable = ResumeRunnable(2, this, block)
            try {
                scheduledFuture = executor.schedule(resumeRunnable, timeMillis, TimeUnit.MILLISECONDS)
            } catch (e: RejectedExecutionException) {
                val cause = CancellationException("The task was rejected")
                cause.initCause(e)
                CallAwaiter.resumeWithException(block.context, cause)
            }
        }
        // A null future, from a non-scheduled executor or a rejected schedule, sends the delay to
        // DefaultExecutor. In the rejected case this comes after the exception has been reported.
        if (scheduledFuture != null) {
            block.invokeOnCancellation(FutureCancelHandler(scheduledFuture!!, 0))
        } else {// The task could not be scheduled here, use the default executor
            DefaultExecutor.getBlock(timeMillis, block)
        }
    }

    override fun equals(other: Any?): Boolean = other is ExecutorDispatcher && other.executor === executor

    override fun dispatch(context: CoroutineContext, block: Runnable) {
        try {
            executor.execute(block)
        } catch (e: RejectedExecutionException) {
            val cause = CancellationException("The task was rejected")
            cause.initCause(e)
            CallAwaiter.resumeWithException(context, cause)
            DefaultConstants.DEFAULT_CONFIG.dispatch(context, block)
        }
    }

    override fun hashCode(): Int = System.identityHashCode(executor)
    override fun toString(): String = executor.toString()
}
