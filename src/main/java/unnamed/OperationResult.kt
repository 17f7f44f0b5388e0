package unnamed

/**
 * What [OperationQueueCollector] takes from the queue's channel: the enqueued [Operation] itself
 * (the channel carries nothing else).
 */
typealias OperationResult = Operation
