/*
 * A Job that can also report its cancellation exception, which may be null.
 */
package unnamed

import java.util.concurrent.CancellationException
import kotlinx.coroutines.Job

interface Cancellable : Job {
    fun getCancellationException2(): CancellationException?
}
