package unnamed

/**
 * One page request of a [PagingViewModel]: [load] fetches the page and stores it where the list
 * reads from, and returns what the server answered.
 */
interface PagingJob<Value : Any> {

    /** Fetches and stores the page; null when nothing could be fetched (offline, server error). */
    suspend fun load(): Value?

    /** True when [value] says that more pages follow this one. */
    fun hasNextPage(value: Value): Boolean
}
