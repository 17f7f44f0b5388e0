package unnamed

import android.content.Context
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.withContext
import tv.zenbetix.people.data.network.pojo.Article
import tv.zenbetix.people.data.network.response.ApiResponse

/**
 * A tag's articles: fetched page by page from the content API and stored as the tag's list in
 * the article cache, which the tag list and the article pager (type "tag_news") read.
 */
class TagRepository(
    private val context: Context,
    private val restApi: ContentApi,
    private val newsDataSource: NewsDataSource,
    private val appDispatchers: CoroutineDispatchers
) {

    /** 20 articles a page, 40 on a tablet, as the section lists. */
    private val pageSize: Int
        get() = (if (context.isTablet()) 2 else 1) * 20

    /** The stored articles of [tag], newest first; emits again when they change. */
    fun getNews(tag: String): Flow<List<NewsItem2>> = newsDataSource.observeSection(tag)

    /**
     * Fetches page [page] of [tag]'s articles and stores it (the first page replaces the tag's
     * list); null when offline or when the server fails.
     */
    suspend fun fetchPage(tag: String, page: Int): ApiResponse<List<Article>>? {
        if (!NetworkInfo(context).isConnected()) return null
        val response = restApi.fetchArticlesByTag(tag, page * pageSize, pageSize)
        val body = response.body()
        if (!response.isSuccessful || body == null) {
            AppLog.forest.logDebug("Tag $tag, page $page: HTTP ${response.code()}")
            return null
        }
        withContext(appDispatchers.ioDispatcher) {
            newsDataSource.saveTagPage(tag, body.data?.items.orEmpty(), page == 0)
        }
        return body
    }
}
