package unnamed

import kotlinx.coroutines.withContext
import retrofit2.Response
import tv.zenbetix.people.data.network.pojo.ArticleDetail
import tv.zenbetix.people.data.network.response.ApiDetailResponse

/**
 * Refreshes one article's detail from the content API (found by [path], read as the kind of
 * identifier [query] names) and stores it in the article cache, from which the detail screen
 * reads it.
 */
class ArticleDetailFetcher(
    val path: String?,
    val query: String?,
    val appDispatchers: AppDispatcher,
    val newsDataSource: ArticleStore,
    val restApi: ContentApi,
    val mediaDataSource: ContentRepository,
    networkInfo: NetworkInfo
) : NetworkBoundResource<ApiDetailResponse<ArticleDetail>>(networkInfo) {

    override suspend fun fetchRemote(): Response<ApiDetailResponse<ArticleDetail>> {
        return restApi.fetchArticleById(path, query)
    }

    override suspend fun handleDetailResponse(response: Response<ApiDetailResponse<ArticleDetail>>) {
        // Failed responses and not-modified responses leave stored data untouched.
        if (response.isSuccessful && !ResponseChecker.check(response)) {
            // A missing body, data or item gives null, and nothing is written.
            val articleDetail = response.body()?.data?.item
            if (articleDetail != null) {
                // The caller resumes after the IO write finishes.
                withContext(appDispatchers.ioDispatcher) {
                    newsDataSource.saveArticleDetails(listOf(articleDetail))
                    // The slideshow's link and cover, from which its pictures are fetched.
                    mediaDataSource.saveMedia(articleDetail)
                }
            }
        }
    }

}
