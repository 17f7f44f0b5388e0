/*
 * Runs each operation result taken from the queue on the Default dispatcher, and suspends the
 * collector until that result has finished executing.
 */
package unnamed

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext

internal class OperationQueueCollector(private val owner: OperationQueueOwner) : FlowCollector<OperationResult> {
    override suspend fun emit(value: OperationResult) {
        withContext(Dispatchers.Default) {
            value.execute()
        }
    }
}
