/*
 * Drains the owner's queue as a flow and executes received operations one at a time, in arrival
 * order.
 */
package unnamed

import kotlinx.coroutines.flow.receiveAsFlow

internal class OperationQueueJob(private val owner: OperationQueueOwner) {
    suspend fun run() {
        val queue = owner.queue

        queue.receiveAsFlow().collect(
            OperationQueueCollector(owner)
        )
    }
}
