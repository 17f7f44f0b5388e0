/*
 * Declares a cancellable receiver whose suspending receive wraps each element in Result.
 */
package unnamed

import java.util.concurrent.CancellationException

public interface AbortableReceiver<out E> {
    public fun cancel(cause: CancellationException?)

    suspend fun receive(): Result<out E?>
}
