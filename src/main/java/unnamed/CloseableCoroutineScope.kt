package unnamed

import java.io.Closeable
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel

/**
 * Coroutine scope over a given context that cancels it when closed.
 */
class CloseableCoroutineScope(override val coroutineContext: CoroutineContext) : CoroutineScope, Closeable {

    /**
     * Cancel all jobs.
     */
    override fun close() {
        // Cancels the context's Job with no cause. If there is no Job, nothing happens.
        coroutineContext.cancel(null)
    }
}
