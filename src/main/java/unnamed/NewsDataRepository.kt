package unnamed

import androidx.core.text.HtmlCompat
import com.squareup.sqldelight.Query
import com.squareup.sqldelight.runtime.coroutines.asFlow
import com.squareup.sqldelight.runtime.coroutines.mapToList
import com.squareup.sqldelight.runtime.coroutines.mapToOneOrNull
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import tv.zenbetix.people.data.network.pojo.Article
import tv.zenbetix.people.data.network.pojo.ArticleDetail
import tv.zenbetix.people.data.network.pojo.Content.ContentUtil.isScheduled

/**
 * [NewsDataSource] on the app's database: an article goes into the news table with its first
 * author and its stars (through [peopleDataSource]), each written with the tree's upsert pattern,
 * an update guarded by the stored hash followed by an insert that a stored row ignores.
 */
class NewsDataRepository(
    private val database: ServiceLocator,
    private val peopleDataSource: PeopleDataSource
) : NewsDataSource {

    override fun saveArticleDetails(articleDetails: List<ArticleDetail>) {
        database.newsQueries.transaction {
            articleDetails.forEach(::saveArticleDetail)
        }
    }

    override fun saveFavoriteNews(articleDetails: List<ArticleDetail>) {
        database.newsQueries.transaction {
            articleDetails.forEach { article ->
                saveArticleDetail(article)
                database.newsOrderingDao.insertOrdering(article.resource.id, FAVORITE_NEWS)
            }
        }
    }

    override fun deleteAll() {
        // One transaction, so a failure leaves the cache as it was.
        database.newsQueries.transaction {
            database.newsQueries.deleteAll()
            database.authorQueries.deleteOrphanAuthors()
            peopleDataSource.deleteAll()
        }
    }

    override fun observeArticle(menuId: Long) = database.newsQueries.mostRecentNewsForSection(menuId).asNewsFlow()

    override fun saveArticlePage(menuId: Long, articles: List<Article>, firstPage: Boolean, position: Int) {
        // One transaction, so the list never shows a half-stored page.
        database.newsQueries.transaction {
            if (firstPage) {
                database.newsQueries.deleteNewsOfMenu(menuId)
            }
            articles.forEachIndexed { index, article ->
                saveListArticle(article)
                database.newsQueries.insertNewsToMenu(menuId, article.resource.id, (position + index).toLong())
            }
        }
    }

    override fun saveAssociatedNews(parentNewsId: String, articles: List<Article>) {
        database.newsQueries.transaction {
            database.newsToNewsQueries.deleteByParentNewsId(parentNewsId)
            articles.forEach { article ->
                saveListArticle(article)
                database.newsToNewsQueries.insertLink(parentNewsId, article.resource.id)
            }
        }
    }

    override fun saveAssociatedSlideshows(newsId: String, articles: List<Article>) {
        database.newsQueries.transaction {
            articles.forEach { article ->
                saveListArticle(article)
                database.newsToNewsQueries.insertSlideshowLink(newsId, article.resource.id)
            }
        }
    }

    override fun observeAssociatedSlideshows(newsId: String): Flow<List<AssociatedSlideshow>> =
        database.newsQueries.selectAssociatedSlideshow(newsId).asFlow().mapToList()
            .map { rows -> rows.map { it as AssociatedSlideshow } }

    override fun saveArticleBatch(pageBatch: Int, items: List<Article>, isNewSearch: Boolean) {
        // One transaction, so the results never show a half-stored page.
        database.newsQueries.transaction {
            if (isNewSearch) {
                database.newsOrderingDao.deleteOrdering(SEARCH_RESULTS)
            }
            items.forEach { article ->
                saveListArticle(article)
                database.newsOrderingDao.appendOrdering(article.resource.id, SEARCH_RESULTS)
            }
        }
    }

    override fun saveTagPage(tagPath: String, articles: List<Article>, firstPage: Boolean) {
        database.newsQueries.transaction {
            if (firstPage) {
                database.tagNewsDao.deleteTag(tagPath)
            }
            articles.forEach { article ->
                saveListArticle(article)
                database.tagNewsDao.insertNewsTag(article.resource.id, tagPath)
            }
        }
    }

    /**
     * Stores an article of a list page (its list fields only) unless it is stored already, e.g.
     * in full by [saveArticleDetails].
     */
    private fun saveListArticle(article: Article) {
        val cover = article.cover
        val contentTypes = article.contentTypes
        val resource = article.resource
        database.newsQueries.insertNews(
            resource.id, article.title, article.titleSeo, article.subhead,
            (resource.publishDate?.toEpochSecond() ?: 0L) * 1000L, resource.url ?: "", resource.path ?: "",
            contentTypes?.contains("video") ?: false, contentTypes?.contains("slideshow") ?: false,
            (article.medias?.imageResources?.size ?: 0) > 1,
            if (article.isScheduled()) "1" else "0",
            article.slideshow?.resource?.id, article.category?.title,
            cover?.original?.url, cover?.original?.width ?: 0, cover?.original?.height ?: 0,
            article.hashCode()
        )
    }

    private fun saveArticleDetail(article: ArticleDetail) {
        // Only the first author is stored.
        val author = article.authors?.firstOrNull()
        if (author != null) {
            val avatar = author.avatar
            val authorHash = author.hashCode()
            database.authorQueries.updateAuthor(
                author.fullname, avatar?.original?.url, avatar?.urlTemplate,
                avatar?.original?.width ?: 0, avatar?.original?.height ?: 0,
                authorHash, author.resource.id, authorHash
            )
            database.authorQueries.insertAuthor(
                author.resource.id, author.fullname, avatar?.original?.url, avatar?.urlTemplate,
                avatar?.original?.width ?: 0, avatar?.original?.height ?: 0, authorHash
            )
        }

        val hash = article.hashCode()
        val cover = article.findCover()
        val contentTypes = article.contentTypes
        val resource = article.resource
        // The lead HTML is kept as trimmed plain text. The picture flag needs more than one image.
        val lead = article.lead?.let { HtmlCompat.fromHtml(it, HtmlCompat.FROM_HTML_MODE_LEGACY).toString().trim() }
        val hasVideo = contentTypes?.contains("video") ?: false
        val hasSlideshow = contentTypes?.contains("slideshow") ?: false
        val hasPictures = (article.medias?.imageResources?.size ?: 0) > 1
        database.newsQueries.updateNewsWithHash(
            article.title, article.titleSeo, lead, article.body, article.subhead,
            hasVideo, hasSlideshow, hasPictures, article.isScheduled(),
            author?.resource?.id, article.slideshow?.resource?.id, article.mainPeople?.resource?.id,
            article.category?.title, article.keywords,
            cover?.original?.url, cover?.urlTemplate, cover?.original?.width ?: 0, cover?.original?.height ?: 0,
            hash, resource.id, hash
        )
        // The insert also writes the publication date (epoch milliseconds), url and path, which the
        // update leaves as stored.
        database.newsQueries.insertNewsFull(
            resource.id, article.title, article.titleSeo, lead, article.body, article.subhead,
            (resource.publishDate?.toEpochSecond() ?: 0L) * 1000L, resource.url, resource.path ?: "",
            hasVideo, hasSlideshow, hasPictures, article.isScheduled(),
            author?.resource?.id, article.slideshow?.resource?.id, article.mainPeople?.resource?.id,
            article.category?.title, article.keywords,
            cover?.original?.url, cover?.urlTemplate, cover?.original?.width ?: 0, cover?.original?.height ?: 0,
            hash
        )
        peopleDataSource.savePeople(article)
    }

    override fun observeLatest() = database.newsQueries.orderedNewsListQuery().asNewsFlow()

    override fun observeSection(tagPath: String) = database.newsQueries.selectNewsWithTag(tagPath).asNewsFlow()

    override fun observeCategory(newsId: String) = database.newsQueries.selectAssociatedNews(newsId).asNewsFlow()

    override fun observeTag(peopleId: String) =
        database.newsQueries.selectPeopleAssociatedVideoNews(peopleId).asNewsFlow()

    override fun observeAuthor(peopleId: String) =
        database.newsQueries.selectPeopleAssociatedSlideshowNews(peopleId).asNewsFlow()

    override fun observeByKeyAndCount(peopleId: String, count: Int?): Flow<List<NewsItem2>> =
        if (count == null) {
            database.newsQueries.selectPeopleAssociatedNews(peopleId, EntityFactory).asNewsFlow()
        } else {
            database.newsQueries.selectPeopleAssociatedNewsWithLimit(peopleId, count.toLong()).asNewsFlow()
        }

    override fun observeFavorites() = database.newsQueries.newsForFavoritePeople().asNewsFlow()

    // The path query joins the author after the news columns, so the news columns read as by id.
    override fun observeDetails(path: String): Flow<ArticleWrapper?> = database.newsQueries.let { queries ->
        queries.SelectNewsWithPictureFromPathQuery(path, ArticleCursorMapper(queries)).asArticleFlow()
    }

    override fun observeDetailsById(apiId: String): Flow<ArticleWrapper?> =
        database.newsQueries.selectFromId(apiId).asArticleFlow()

    /** The query's row as the detail screen's article, run again each time the news tables change. */
    private fun Query<Any>.asArticleFlow(): Flow<ArticleWrapper?> =
        asFlow().mapToOneOrNull().map { row -> (row as Article2.Impl?)?.let(::ArticleWrapper) }

    /**
     * The query's rows as a flow of lists, run again each time the news tables change; the news
     * list queries build their rows as [NewsItem2].
     */
    private fun Query<Any>.asNewsFlow(): Flow<List<NewsItem2>> =
        asFlow().mapToList().map { rows -> rows.map { it as NewsItem2 } }

    private companion object {
        /** The news_ordering list of the news of the followed stars, which their query reads. */
        const val FAVORITE_NEWS = 1L

        /** The news_ordering list of the last search's results, which [observeLatest] reads. */
        const val SEARCH_RESULTS = 0L
    }
}
