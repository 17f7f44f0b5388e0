package unnamed

import android.net.Uri
import kotlinx.coroutines.withContext
import tv.zenbetix.people.data.network.pojo.Article
import tv.zenbetix.people.data.network.response.ApiResponse

/**
 * Fetches page [page] of menu section [sourceKey]'s articles from the content API, filtered by
 * the section's filter query, and stores it in the section's list in [articleStore], where the
 * list screen reads it from.
 */
class FetchFilteredNewsJob(
    private val restApi: ContentApi,
    val articleStore: ArticleRepository,
    val sourceKey: SectionItem,
    val page: Int,
    private val pageSize: Int,
    private val appDispatchers: CoroutineDispatchers,
    private val networkInfo: NetworkInfo
) : PagingJob<ApiResponse<List<Article>>> {

    override suspend fun load(): ApiResponse<List<Article>>? {
        if (!networkInfo.isConnected()) return null
        val response = restApi.fetchArticlesByFilters(filterParameters(sourceKey.filterQuery), page * pageSize, pageSize)
        val body = response.body()
        if (!response.isSuccessful || body == null) {
            AppLog.forest.logDebug("Section ${sourceKey.id}, page $page: HTTP ${response.code()}")
            return null
        }
        val articles = body.data?.items.orEmpty()
        withContext(appDispatchers.ioDispatcher) {
            // The first page replaces the section's list.
            articleStore.saveMenuPage(sourceKey.id, articles, page == 0, page * pageSize)
        }
        return body
    }

    override fun hasNextPage(value: ApiResponse<List<Article>>): Boolean =
        value.data?.hasNextDataPage() ?: false

    companion object {
        /**
         * The parameters of a section's filter query ("included_tags[]=actu&sort_by=…"), decoded;
         * none for a section without filter.
         */
        fun filterParameters(filterQuery: String?): Map<String?, String?> {
            if (filterQuery.isNullOrEmpty()) return emptyMap()
            val parameters = LinkedHashMap<String?, String?>()
            filterQuery.split('&').filter { it.isNotEmpty() }.forEach { pair ->
                val separator = pair.indexOf('=')
                if (separator < 0) {
                    parameters[Uri.decode(pair)] = ""
                } else {
                    parameters[Uri.decode(pair.substring(0, separator))] = Uri.decode(pair.substring(separator + 1))
                }
            }
            return parameters
        }
    }
}
