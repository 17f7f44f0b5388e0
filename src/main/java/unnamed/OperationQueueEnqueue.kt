package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class OperationQueueEnqueue(private val queue: OperationQueue, private val operation: Operation) {
    // The operation is launched on the queue's own scope, not on the given one.
    operator fun invoke(scope: CoroutineScope) = queue.scope.launch {
        // send may suspend here inside the launched coroutine, so invoke returns its Job without
        // waiting.
        queue.channel.send(operation)
    }
}
