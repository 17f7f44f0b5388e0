package unnamed

import java.util.concurrent.CancellationException
import kotlinx.coroutines.Job as ScopedJob

/**
 * Callers must handle a null exception from getCancellationException2.
 */
interface Cancellable : ScopedJob {
    fun getCancellationException2(): CancellationException?
}
