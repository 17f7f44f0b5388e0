package unnamed

/**
 * The coroutine dispatchers as the data requests name them ([DataSourceProvider],
 * [ArticleDetailFetcher]): the graph's [CoroutineDispatchers] (`dispatchersProvider`), whose io
 * dispatcher runs the database writes.
 */
typealias AppDispatcher = CoroutineDispatchers
