package unnamed

import kotlinx.coroutines.withContext
import tv.zenbetix.people.data.network.pojo.Article
import tv.zenbetix.people.data.network.response.ApiResponse

/**
 * Fetches page [page] of the articles that match [keywords] from the content API and stores it
 * as the last search's results in [repository] ([SearchNewsJobHandleResultCoroutine]), where the
 * search screen and the article pager read them from. Without keywords nothing is fetched.
 */
class SearchNewsJob(
    private val loaderSource: NewsLoaderSource,
    private val keywords: String?,
    val page: Int
) : PagingJob<ApiResponse<List<Article>>> {

    val repository: NewsDataSource get() = loaderSource.newsDataSource

    override suspend fun load(): ApiResponse<List<Article>>? {
        if (keywords.isNullOrBlank() || !loaderSource.networkInfo.isConnected()) return null
        val pageSize = loaderSource.pageSize
        val response = loaderSource.restApi.fetchArticlesByKeywords(keywords, page * pageSize, pageSize)
        withContext(loaderSource.appDispatchers.ioDispatcher) {
            SearchNewsJobHandleResultCoroutine(response, this@SearchNewsJob)()
        }
        return if (response.isSuccessful) response.body() else null
    }

    override fun hasNextPage(value: ApiResponse<List<Article>>): Boolean =
        value.data?.hasNextDataPage() ?: false
}
