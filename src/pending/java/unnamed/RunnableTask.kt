/*
 * Runs the wrapped block, then always notifies the scheduler through finally, even if the block
 * throws.
 */
package unnamed

class RunnableTask(val block: Runnable, delayMillis: Long, scheduler: TaskScheduler) :
    TimedRunnable(delayMillis, scheduler) {
    override fun run() {
        try {
            block.run()
        } finally {
            scheduler.onTaskFinished()
        }
    }

    override fun toString(): String {
        // Identity hash tells apart tasks with the same block class.
        return "Task[${block.javaClass.simpleName}@${block.identityHash()}, ${delayMillis}, $scheduler]"
    }
}
