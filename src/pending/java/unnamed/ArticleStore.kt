package unnamed

import tv.zenbetix.people.data.network.pojo.Article
import tv.zenbetix.people.data.network.pojo.ArticleDetail

/**
 * Storage for articles by id, key or category; save methods write and observe methods return
 * flows.
 */
interface ArticleStore {
    fun replaceArticles(key: String, news: List<Article>)
    fun saveArticles(news: List<*>?, category: String?, isLatest: Boolean)
    fun saveArticlePage(id: Long, news: List<*>?, isLatest: Boolean, page: Int)
    fun fetchByKeyAndCount(key: String, count: Int?): NewsPagingFlow

    /**
     * May return null, unlike the other fetch and observe methods.
     */
    fun fetchArticle(id: String): NewsPagingFlow?

    suspend fun hasArticle(id: String): Boolean
    /**
     * Both checks suspend, so they must be called from a coroutine.
     */
    suspend fun isSaved(id: String): Boolean
    fun observeArticle(id: Long): MappedFlow<Article?>
    fun observeByKey(key: String): MappedFlow<Article?>
    fun observeSection(key: String): MappedFlow<SharedSorting?>
    fun observeByKeyAndCount(key: String, count: Int?): MappedFlow<Article?>
    fun observeTag(key: String): MappedFlow<Article?>
    fun observeAuthor(key: String): MappedFlow<Article?>
    /**
     * Related and feed return not-null mapping flows, unlike the other observers.
     */
    fun observeRelated(key: String): NotNullMappingFlow<SharedSorting?>
    fun observeFavorites(): MappedFlow<SharedSorting?>
    fun saveArticleList(news: List<*>?, isLatest: Boolean)
    fun observeLatest(): MappedFlow<SharedSorting?>
    fun observeCategory(key: String): MappedFlow<Article?>
    fun saveArticleDetails(details: List<ArticleDetail>)
    fun observeDetails(key: String): ArticleObservable
    fun saveArticleDetail(detail: ArticleDetail)
    fun saveArticlesForKey(key: String, articles: List<Article>)
    fun getStatus(): ArticleQuery
    fun clear()
    fun deleteAll()
    fun observeFeed(key: String): NotNullMappingFlow<SharedSorting?>
    fun saveArticleBatch(batchNumber: Int, news: List<*>?, isLatest: Boolean)
}
