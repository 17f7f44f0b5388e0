@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import androidx.lifecycle.CoroutineLiveData as ContiguousPagedRunner
import androidx.lifecycle.LiveDataScope
import kotlinx.coroutines.CoroutineScope as TaskScope
import kotlinx.coroutines.Job as ScopedJob
import kotlinx.coroutines.StandaloneCoroutine as ErrorLoggingJob

/**
 * Bundles a suspend block with its timeout, dispatcher and onDone callback for one runner.
 */
internal class LiveDataBuilder<T>(
    private val liveData: ContiguousPagedRunner<T>,
    private val block: suspend LiveDataScope<T>.() -> Unit,
    private val timeoutMillis: Long,
    private val dispatcher: TaskScope,
    private val onDone: () -> Unit,
) {

    private var runningJob: ErrorLoggingJob? = null

    private var cleanupJob: ScopedJob? = null

}
