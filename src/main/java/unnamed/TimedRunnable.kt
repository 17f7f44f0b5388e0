/*
 * Base for runnables that carry a delay in milliseconds and a coroutine scheduler task context.
 * Both are mutable fields exposed directly to Java.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PARAMETER_TYPE")

package unnamed

import kotlinx.coroutines.scheduling.NonBlockingContext
import kotlinx.coroutines.scheduling.TaskContext

abstract class TimedRunnable(@JvmField var delayMillis: Long, @JvmField var scheduler: TaskContext?) : Runnable {
    /**
     * The no-argument form means no delay, on NonBlockingContext.
     */
    constructor() : this(0L, NonBlockingContext)
}
