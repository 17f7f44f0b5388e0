package unnamed

import kotlinx.coroutines.withContext
import retrofit2.Response
import tv.zenbetix.people.data.network.pojo.Article
import tv.zenbetix.people.data.network.response.ApiResponse

/**
 * Refreshes the slideshows related to the slideshow article [articleId] (other articles with a
 * slideshow that share its keywords [key], as the content API finds them) and stores them as its
 * related slideshows, which the slideshow's last page shows.
 */
class AssociatedArticlesRequest(
    val restApi: ContentApi,
    val newsDataSource: ArticleStore,
    val appDispatchers: AppDispatcher,
    val key: String,
    val articleId: String,
    val slideshowId: String,
    networkInfo: NetworkInfo
) : NetworkBoundResource<ApiResponse<List<Article>>>(networkInfo) {

    override suspend fun fetchRemote(): Response<ApiResponse<List<Article>>> =
        restApi.fetchSlideShowArticles(articleId, key, ASSOCIATED_SLIDESHOW_COUNT)

    override suspend fun handleDetailResponse(response: Response<ApiResponse<List<Article>>>) {
        // Failed and not-modified responses leave the stored links as they are.
        if (response.isSuccessful && !ResponseChecker.check(response)) {
            // The slideshow itself is not its own related slideshow.
            val articles = response.body()?.data?.items.orEmpty().filter { it.resource.id != articleId }
            withContext(appDispatchers.ioDispatcher) {
                newsDataSource.saveArticlesForKey(articleId, articles)
            }
        }
    }

    private companion object {
        /** One grid of related slideshows. */
        const val ASSOCIATED_SLIDESHOW_COUNT = 6
    }
}
