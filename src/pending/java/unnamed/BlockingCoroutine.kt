package unnamed

import java.util.concurrent.locks.LockSupport
import kotlin.coroutines.CoroutineContext

class BlockingCoroutine<T>(
    parentContext: CoroutineContext,
    private val thread: Thread,
    private val parentJob: BlockingEventLoop?
) : AbstractCoroutineJob<T>(parentContext, true) {

    /**
     * Completion on the waiting thread itself needs no unpark, since that thread is running, not
     * parked.
     */
    override fun afterCompletion(state: Any?) {
        // Wake up the blocked thread when completion happens on another thread
        if (Thread.currentThread() != thread)
            LockSupport.unpark(thread)
    }
}
