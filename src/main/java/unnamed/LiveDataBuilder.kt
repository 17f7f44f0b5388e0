/*
 * Holds what a coroutine-backed LiveData needs to run its block: the target LiveData, the suspend
 * block, a timeout in milliseconds, the scope to launch in and a completion callback. The
 * suppression lets this file reach the internal androidx and coroutines types it names.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import androidx.lifecycle.CoroutineLiveData
import androidx.lifecycle.LiveDataScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.StandaloneCoroutine

internal class LiveDataBuilder<T>(
    private val liveData: CoroutineLiveData<T>,
    private val block: suspend LiveDataScope<T>.() -> Unit,
    private val timeoutMillis: Long,
    private val dispatcher: CoroutineScope,
    private val onDone: () -> Unit,
) {

    /**
     * Coroutine that runs the block, null until one is set.
     */
    private var runningJob: StandaloneCoroutine? = null

    /**
     * Separate job for cleanup, also null at first.
     */
    private var cleanupJob: Job? = null

}
