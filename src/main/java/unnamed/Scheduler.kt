/*
 * Functional interface, so a lambda can schedule a cancellable continuation under a Long id.
 */
package unnamed

import kotlinx.coroutines.CancellableContinuation

fun interface Scheduler {
    fun schedule(
        id: Long,
        job: CancellableContinuation<Unit>,
    )
}
