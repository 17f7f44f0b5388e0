package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.launch

/**
 * A queue that runs [Operation]s one after another: [OperationQueueEnqueue] sends each into
 * [channel] from [scope], and the [OperationQueueJob] launched here in [scope] takes them in turn,
 * waiting for each to finish before the next.
 */
class OperationQueue(val scope: CoroutineScope) : OperationQueueOwner {
    val channel: Channel<Operation> = Channel(Channel.UNLIMITED)

    override val queue: ReceiveChannel<OperationResult>
        get() = channel

    init {
        scope.launch { OperationQueueJob(this@OperationQueue).run() }
    }
}
