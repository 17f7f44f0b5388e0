@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PARAMETER_TYPE")

package unnamed

import kotlinx.coroutines.scheduling.NonBlockingContext
import kotlinx.coroutines.scheduling.TaskContext as Scheduler

abstract class TimedRunnable(@JvmField var delayMillis: Long, @JvmField var scheduler: Scheduler?) : Runnable {
    /**
     * The no-argument form means no delay, on NonBlockingContext.
     */
    constructor() : this(0L, NonBlockingContext)
}
