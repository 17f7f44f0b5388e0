package unnamed

import kotlinx.coroutines.withContext
import tv.zenbetix.people.data.network.response.ApiResponse

class PagedDataFetcher(
    val userId: String,
    val query: String,
    val dispatchers: CoroutineDispatchers,
    val localSource: ArticleRepository,
    val remoteSource: ContentApi,
    networkInfo: NetworkStatus
) : NetworkResource<LocalImageArticle>(networkInfo) {
    override suspend fun handleResponse(response: HttpResponse<List<LocalImageArticle>>) {
    // Only fresh successful responses are stored. Cached ones are skipped, and a null body, data
    // or items list saves nothing.
    if (response.isSuccessful() && !ResponseChecks.isFromCache(response)) {
        (response.body as ApiResponse<LocalImageArticle.ArticleContent>?)
            ?.data
            ?.items
            ?.let { items ->
                withContext(dispatchers.ioDispatcher) {
                    // Written on the IO dispatcher so the database work stays off the caller's
                    // thread.
                    localSource.saveArticles(userId, items)
                }
            }
    }
    }

    override suspend fun fetchRemote(): HttpResponse<List<LocalImageArticle>> = remoteSource.fetchImageArticles(
        userId,
        query
    )
}
