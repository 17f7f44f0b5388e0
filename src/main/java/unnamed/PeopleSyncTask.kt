package unnamed

import kotlinx.coroutines.withContext
import retrofit2.Response
import tv.zenbetix.people.data.network.pojo.ArticleDetail
import tv.zenbetix.people.data.network.response.ApiResponse

/**
 * Fetches a star's detailed articles (all of them, or only those of the [query] filter such as
 * `has_video`) and stores them in the article cache, from which the star's lists read them.
 */
class PeopleSyncTask(
    private val page: Int,
    private val query: String?,
    private val people: String,
    private val repository: ContentApi,
    private val cache: ArticleRepository,
    private val pageSize: Int?,
    private val appDispatchers: CoroutineDispatchers,
    networkInfo: NetworkInfo,
) : NetworkSyncTask<ApiResponse<List<ArticleDetail>>>(networkInfo) {

    override suspend fun syncPeople(data: ApiResponse<List<ArticleDetail>>) {
        // The cache write is handed to the IO dispatcher. The articles are stored with their
        // stars, [people] first among them, which is how the star's lists find them.
        withContext(appDispatchers.ioDispatcher) {
            cache.saveArticleDetails(data.data?.items.orEmpty())
        }
    }

    /**
     * Every call uses the page, query and pageSize fixed at construction.
     */
    override suspend fun fetchPeople(): Response<ApiResponse<List<ArticleDetail>>> {
        return repository.fetchArticleDetailsByPerson(people, query, page, pageSize)
    }

}
