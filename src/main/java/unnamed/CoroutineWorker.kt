package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * The Elnovel SDK's execution queue: each enqueued block runs in the background, one after the
 * other in the order they came, so that the visitor counters and the stored event queue that each
 * page send reads and writes are never changed by two sends at once. A failing block is logged and
 * does not stop the queue.
 */
class CoroutineWorker {
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    private val turn = Mutex()

    fun enqueue(block: suspend () -> Unit) {
        scope.launch {
            turn.withLock {
                runCatching { block() }.onFailure { AppLog.forest.logDebug("Elnovel send failed: %s", it) }
            }
        }
    }
}
