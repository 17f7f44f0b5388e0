package unnamed

import kotlinx.coroutines.channels.ReceiveChannel

/**
 * Holds the channel that [OperationQueueJob] drains: the operations waiting to run.
 */
interface OperationQueueOwner {
    val queue: ReceiveChannel<OperationResult>
}
