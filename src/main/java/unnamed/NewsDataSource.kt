package unnamed

import kotlinx.coroutines.flow.Flow
import tv.zenbetix.people.data.network.pojo.Article
import tv.zenbetix.people.data.network.pojo.ArticleDetail

/**
 * The articles the app caches in its database, as AppService uses them: it stores the detailed
 * articles that it fetches for a star and empties the cache now and then so that old articles
 * don't pile up. [NewsDataSourceImpl] keeps them in [NewsDatabase].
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

    /**
     * The articles of menu section [menuId], newest first, as stored by [saveMenuPage]; emits
     * again whenever the section's list or its articles change.
     */
    fun observeArticle(menuId: Long): Flow<List<NewsItem2>>

    /**
     * Stores one fetched page of menu section [menuId]'s articles at [position] of its list; a
     * [firstPage] replaces the section's list, a later page adds to it.
     */
    fun saveMenuPage(menuId: Long, articles: List<Article>, firstPage: Boolean, position: Int)

    // The article lists that the article pager swipes through, each a flow that emits the list
    // again when the stored articles change.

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

    /**
     * Stores [articleDetails], articles of the followed stars, in full and lists them among the
     * news of the followed stars ([observeFavorites]).
     */
    fun saveFavoriteNews(articleDetails: List<ArticleDetail>)

    /** The stored article at site path [path] (null while none is stored); emits again when it changes. */
    fun observeDetails(path: String): Flow<ArticleWrapper?>

    /** The stored article of api id [apiId] (null while none is stored); emits again when it changes. */
    fun observeDetailsById(apiId: String): Flow<ArticleWrapper?>

    /**
     * Stores [articles] (their list fields) as the associated news of article [parentNewsId], in
     * place of the ones stored before, in one transaction.
     */
    fun saveAssociatedNews(parentNewsId: String, articles: List<Article>)

    /**
     * Stores [articlesWithSlideshow] (their list fields) as the slideshows related to the article
     * [newsId], in place of the ones stored before; an empty list changes nothing.
     */
    fun saveArticlesForKey(newsId: String, articlesWithSlideshow: List<Article>)

    /** The slideshows related to the article [newsId], as [saveArticlesForKey] stored them. */
    fun observeAssociatedSlideshows(newsId: String): Flow<List<AssociatedSlideshow>>

    /**
     * Stores page [pageBatch] of the search results [items] (their list fields) after the results
     * stored before, in the order given, as the last search ([observeLatest]); a new search
     * ([isNewSearch]) replaces the stored results.
     */
    fun saveSearchResults(pageBatch: Int, items: List<Article>, isNewSearch: Boolean)

    /**
     * Stores one fetched page of tag [tagPath]'s articles (their list fields) in the tag's list
     * ([observeSection]); a [firstPage] replaces the tag's list, a later page adds to it.
     */
    fun saveTagPage(tagPath: String, articles: List<Article>, firstPage: Boolean)
}
