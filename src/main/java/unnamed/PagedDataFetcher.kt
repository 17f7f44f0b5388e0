/*
 * Fetches a user's articles for a query through ContentApi and stores the returned items locally.
 * fetchRemote issues the request. handleDetailResponse saves the items only when the response
 * succeeded and ResponseChecker.check returns false.
 */
package unnamed

import kotlinx.coroutines.withContext
import retrofit2.Response
import tv.zenbetix.people.data.network.pojo.Article
import tv.zenbetix.people.data.network.response.ApiResponse

class PagedDataFetcher(
    val userId: String,
    val query: String,
    val dispatchers: CoroutineDispatchers,
    val localSource: ArticleRepository,
    val remoteSource: ContentApi,
    networkInfo: NetworkInfo
) : NetworkBoundResource<ApiResponse<List<Article>>>(networkInfo) {
    override suspend fun handleDetailResponse(response: Response<ApiResponse<List<Article>>>) {
    // A null body, data or items list skips the save without an error.
    if (response.isSuccessful && !ResponseChecker.check(response)) {
        response.body()
            ?.data
            ?.items
            ?.let { items ->
                withContext(dispatchers.ioDispatcher) {
                    localSource.saveAssociatedNews(userId, items)
                }
            }
    }
    }

    override suspend fun fetchRemote(): Response<ApiResponse<List<Article>>> = remoteSource.fetchImageArticles(
        userId,
        query
    )
}
