package unnamed

/**
 * One piece of work put on an [OperationQueue]; the queue runs [execute] on the default
 * dispatcher, one operation at a time, in the order they were enqueued.
 */
interface Operation {
    suspend fun execute()
}
