package unnamed

import kotlinx.coroutines.withContext
import retrofit2.Response
import tv.zenbetix.people.data.network.pojo.Article
import tv.zenbetix.people.data.network.response.ApiResponse

/**
 * Refreshes the articles associated with article [articleId] (those sharing its [keywords], as
 * the content API finds them) and stores them as its associated news, which the detail screen
 * lists under the article.
 */
class AssociatedNewsFetcher(
    val articleId: String,
    val keywords: String,
    val appDispatchers: AppDispatcher,
    val newsDataSource: ArticleStore,
    val restApi: ContentApi,
    networkInfo: NetworkInfo
) : NetworkBoundResource<ApiResponse<List<Article>>>(networkInfo) {

    override suspend fun fetchRemote(): Response<ApiResponse<List<Article>>> =
        restApi.fetchArticlesByKeywords(keywords, 0, ASSOCIATED_NEWS_COUNT)

    override suspend fun handleDetailResponse(response: Response<ApiResponse<List<Article>>>) {
        // Failed and not-modified responses leave the stored links as they are.
        if (response.isSuccessful && !ResponseChecker.check(response)) {
            // The article itself may come back among the results; it is not its own associate.
            val articles = response.body()?.data?.items.orEmpty().filter { it.resource.id != articleId }
            withContext(appDispatchers.ioDispatcher) {
                newsDataSource.saveAssociatedNews(articleId, articles)
            }
        }
    }

    private companion object {
        /** One page of associated articles. */
        const val ASSOCIATED_NEWS_COUNT = 20
    }
}
