package unnamed

import kotlinx.coroutines.flow.Flow
import tv.zenbetix.people.data.network.pojo.ArticleDetail

/**
 * The articles the app caches in its database, as AppService uses them: it stores the detailed
 * articles that it fetches for a star and empties the cache now and then so that old articles
 * don't pile up. [NewsDataRepository] keeps them in [NewsDatabase].
 */
interface NewsDataSource {

    /**
     * Stores these articles with their authors and stars, in one transaction.
     */
    fun saveArticleDetails(articleDetails: List<ArticleDetail>)

    /**
     * Empties the article cache: the articles, their links, their authors and the people that
     * only they kept. Favourite stars and the menu stay.
     */
    fun deleteAll()

    // The article lists that the article pager swipes through, each a flow that emits the list
    // again when the stored articles change.

    /** The articles of a menu section, newest first. */
    fun observeArticle(menuId: Long): Flow<List<NewsItem2>>

    /** The articles of the last search, in the order of the results. */
    fun observeLatest(): Flow<List<NewsItem2>>

    /** The articles of a tag, newest first. */
    fun observeSection(tagPath: String): Flow<List<NewsItem2>>

    /** The articles associated with an article, newest first. */
    fun observeCategory(newsId: String): Flow<List<NewsItem2>>

    /** The video articles of a star. */
    fun observeTag(peopleId: String): Flow<List<NewsItem2>>

    /** The slideshow articles of a star. */
    fun observeAuthor(peopleId: String): Flow<List<NewsItem2>>

    /** The articles of a star; at most [count] of them when it is given. */
    fun observeByKeyAndCount(peopleId: String, count: Int?): Flow<List<NewsItem2>>

    /** The articles of the user's favourite stars, newest first. */
    fun observeFavorites(): Flow<List<NewsItem2>>
}
