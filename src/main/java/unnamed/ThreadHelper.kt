package unnamed

import java.util.concurrent.ThreadFactory
import java.util.concurrent.atomic.AtomicInteger

/**
 * Thread factory of the background executors: numbers its threads ("bridge-worker-1", ...) so
 * they can be told apart in traces and crash reports.
 */
class ThreadHelper : ThreadFactory {
    private val threadCount = AtomicInteger()

    override fun newThread(runnable: Runnable): Thread =
        Thread(runnable, "bridge-worker-" + threadCount.incrementAndGet())

    companion object {
        @JvmField
        val instance = ThreadHelper()
    }
}
