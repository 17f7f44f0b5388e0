package unnamed

abstract class TimedRunnable(@JvmField var delayMillis: Long, @JvmField var scheduler: Scheduler?) : Runnable {
    /**
     * The no-argument form means no delay, on SchedulerDefaults.DEFAULT.
     */
    constructor() : this(0L, SchedulerDefaults.DEFAULT)
}
