/*
 * Stores news fetched from the network in a SQLDelight database and exposes it as flows and paging
 * sources. Save methods write each ArticleDetail through saveArticleDetail or each Article through
 * upsertArticle, then record list membership (tag, menu, search, favorites) and "has next" flags,
 * usually inside one transaction. Each row write is an update that passes the object's hashCode,
 * plus an insert only when isDualWriteEnabled returns true. Observe methods wrap queries in flows
 * that emit again when the tables change, and cast rows to NewsItem2 or Article2.Impl. Media and
 * people are stored through the injected repositories.
 */
package unnamed

import androidx.core.text.HtmlCompat
import com.squareup.sqldelight.Query
import com.squareup.sqldelight.runtime.coroutines.asFlow
import com.squareup.sqldelight.runtime.coroutines.mapToList
import com.squareup.sqldelight.runtime.coroutines.mapToOneOrNull
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.withContext
import tv.zenbetix.people.data.network.pojo.Article
import tv.zenbetix.people.data.network.pojo.ArticleDetail
import tv.zenbetix.people.data.network.pojo.Content.ContentUtil.isScheduled

/**
 * Implements ArticleRepository over NewsDatabase. appSchedulers supplies the paging dispatcher and
 * appDispatchers the IO dispatcher for one-shot existence checks.
 */
class NewsDataSourceImpl(
    val database: NewsDatabase,
    private val appSchedulers: AppSchedulers,
    private val appDispatchers: CoroutineDispatchers,
    val mediaDataSource: ContentRepository,
    private val peopleDataSource: PeopleDataSource,
) : ArticleRepository {

    /**
     * The query runs on the paging dispatcher. null stands for no stored article.
     */
    override fun observeDetails(path: String): Flow<ArticleWrapper?> = database.newsQueries
        .selectDetailsByPath(path)
        .asFlow()
        .mapToOneOrNull(appSchedulers.pagingDispatcher)
        .map { row -> (row as Article2.Impl?)?.let(::ArticleWrapper) }

    /**
     * Builds a paging source over the favorite-people news: the lambda loads a window by limit and
     * offset, and the count query gives the total; newsQueries is passed along too.
     */
    fun getStatus() = NewsPagingSourceImpl(
        { limit, offset -> database.newsQueries.newsForFavoritePeopleWindow(limit, offset) },
        database.newsQueries.countNewsForFavoritePeople(),
        database.newsQueries
    )

    /**
     * Pages the news of one person on the paging dispatcher; the count chooses the query as in
     * queryNewsPaged.
     */
    fun fetchByKeyAndCount(
        concept: String,
        count: Int?
    ) = queryNewsPaged(concept, count)
        .onDispatcher(appSchedulers.pagingDispatcher)
        .pagingFlow()

    /**
     * Same query that queryNewsPaged picks for a null count, paged on the paging dispatcher.
     */
    fun fetchArticle(peopleId: String) = database.newsQueries
        .selectPeopleAssociatedNews(peopleId, EntityFactory)
        .onDispatcher(appSchedulers.pagingDispatcher)
        .pagingFlow()

    fun observeByKey(concept: String) = database.newsQueries
        .selectFromId(concept)
        .asFlow()
        .list()

    /**
     * Non-paged form of fetchByKeyAndCount: same query choice, emitted as whole lists on each
     * change.
     */
    override fun observeByKeyAndCount(peopleId: String, count: Int?) =
        queryNewsPaged(peopleId, count)
            .asFlow()
            .list()

    override fun observeLatest() = database.newsQueries
        .orderedNewsListQuery()
        .asFlow()
        .list()

    override fun observeSection(tagPath: String) = database.newsQueries
        .selectNewsWithTag(tagPath)
        .asFlow()
        .list()

    override fun observeCategory(newsId: String) = database.newsQueries
        .selectAssociatedNews(newsId)
        .asFlow()
        .list()

    override fun observeArticle(listenerId: Long) = database.newsQueries
        .mostRecentNewsForSection(listenerId)
        .asFlow()
        .list()

    override fun observeAuthor(peopleId: String) = database.newsQueries
        .selectPeopleAssociatedSlideshowNews(peopleId)
        .asFlow()
        .list()

    override fun observeTag(peopleId: String) = database.newsQueries
        .selectPeopleAssociatedVideoNews(peopleId)
        .asFlow()
        .list()

    /**
     * Emits the single associated slideshow row, or null when there is none.
     */
    fun observeRelated(contentId: String) = database.newsQueries
        .selectAssociatedSlideshow(contentId)
        .asFlow()
        .nullableItem()

    /**
     * Same query as observeCategory, but it expects at most one row and emits it or null.
     */
    fun observeFeed(authorId: String) = database.newsQueries
        .selectAssociatedNews(authorId)
        .asFlow()
        .nullableItem()

    /**
     * Switches to the IO dispatcher; the query yields one boolean row, cast from the query's row
     * type.
     */
    suspend fun hasArticle(path: String): Boolean {
        return withContext(appDispatchers.ioDispatcher) {
            // executeAsOne throws if the query returns no row or more than one.
            database.newsQueries.newsPathExistQuery(path).executeAsOne() as Boolean
        }
    }

    /**
     * Like hasArticle, but the lookup is by content id.
     */
    suspend fun isSaved(contentId: String): Boolean {
        return withContext(appDispatchers.ioDispatcher) {
            database.newsQueries
                .newsIdExist(contentId)
                .executeAsOne() as Boolean
        }
    }

    /**
     * Stores a tag page in one transaction: each article in full, then its tag link, and the tag's
     * has-next flag last, so readers never see the links without the articles or a half-updated
     * page.
     */
    fun saveArticles(articleDetailList: List<ArticleDetail>, tagPath: String, hasNext: Boolean) {
        database.newsQueries.transaction {
            articleDetailList.forEach { articleDetail ->
                saveArticleDetail(articleDetail)
                database.tagNewsDao.insertNewsTag(articleDetail.resource.id, tagPath)
            }
            database.flags.updateTagHasNext(hasNext, tagPath)
        }
    }

    /**
     * Full saves with no list membership or flag; an empty list commits an empty transaction.
     */
    override fun saveArticleDetails(articleDetails: List<ArticleDetail>) {
        database.newsQueries.transaction {
            articleDetails.forEach { articleDetail ->
                saveArticleDetail(articleDetail)
            }
        }
    }

    /**
     * The transaction covers every author, news, media and people write that saveArticleDetail
     * makes for this article.
     */
    fun saveArticle(articleDetail: ArticleDetail) {
        database.newsQueries.transaction {
            saveArticleDetail(articleDetail)
        }
    }

    override fun observeFavorites() = database.newsQueries
        .newsForFavoritePeople()
        .asFlow()
        .list()

    /**
     * Stores a menu page: article i goes to slot position + i, so with position 20 the third
     * article (index 2) gets slot 22. The listener's has-next flag is set last, in the same
     * transaction.
     */
    fun saveArticlePage(
        parentId: Long,
        articleDetailList: List<ArticleDetail>,
        hasNext: Boolean,
        position: Int
    ) {
        database.newsQueries.transaction {
            articleDetailList.forEachIndexed { index, articleDetail ->
                saveArticleDetail(articleDetail)
                database.newsQueries.insertNewsToMenu(parentId, articleDetail.resource.id, (position + index).toLong())
            }
            database.flags.updateListenerHasNext(hasNext, parentId)
        }
    }

    /**
     * Replaces the news linked to parentNewsId: the articles are upserted first, then every old
     * link is deleted and one link is inserted per article. An empty list removes all links of the
     * parent. upsertArticle's own transaction nests inside this one.
     */
    override fun saveAssociatedNews(parentNewsId: String, associatedNews: List<Article>) {
        database.newsToNewsQueries.transaction {
            associatedNews.forEach { article ->
                upsertArticle(article)
            }
            database.newsToNewsQueries.deleteByParentNewsId(parentNewsId)
            associatedNews.forEach { article ->
                database.newsToNewsQueries.insertLink(parentNewsId, article.resource.id)
            }
        }
    }

    /**
     * Returns at once on an empty list, so the stored links of newsId stay as they are. Otherwise
     * each article is upserted and linked, its id is collected in order, and deleteAssociatedLinks
     * gets newsId with a copy of that id list.
     */
    override fun saveArticlesForKey(newsId: String, articlesWithSlideshow: List<Article>) {
        if (articlesWithSlideshow.isEmpty()) return
        database.slideshowLinkDao.transaction {
            buildList {
                articlesWithSlideshow.forEach { article ->
                    upsertArticle(article)
                    val slideshowId = article.resource.id
                    add(slideshowId)
                    database.slideshowLinkDao.insertLink(newsId, slideshowId)
                }
            }.run {
                if (isNotEmpty()) {
                    database.slideshowLinkDao
                        .deleteAssociatedLinks(newsId, ArrayList(this))
                }
            }
        }
    }

    /**
     * Home-list save: the articles in full, then the home has-next flag, in one transaction.
     */
    fun saveArticleList(response: List<ArticleDetail>, hasNext: Boolean) {
        database.newsQueries.transaction {
            response.forEach { article ->
                saveArticleDetail(article)
            }
            database.flags.updateHomeHasNext(hasNext)
        }
    }

    /**
     * resourceId picks the section whose has-next flag is updated after the articles are stored.
     */
    fun saveArticleBatch(
        resourceId: Int,
        response: List<ArticleDetail>,
        hasNext: Boolean
    ) {
        database.newsQueries.transaction {
            response.forEach { result ->
                saveArticleDetail(result)
            }
            database.flags.updateSectionHasNext(hasNext, resourceId)
        }
    }

    /**
     * Runs deleteOlderThan with 0 on the cache queries, outside any transaction.
     */
    fun clear() {
        database.cacheQueries
            .deleteOlderThan(0)
    }

    /**
     * A null count selects every associated row through EntityFactory; a count such as 10 selects
     * at most 10 rows, passed as a Long limit.
     */
    fun queryNewsPaged(path: String, count: Int?): Query<Any> {
        return when (count) {
            null -> database.newsQueries
                .selectPeopleAssociatedNews(path, EntityFactory)
            else -> database.newsQueries
                .selectPeopleAssociatedNewsWithLimit(path, count.toLong())
        }
    }

    /**
     * All four deletes share one transaction, so either every table is cleared or none is. The
     * news rows go first, so deleteOrphanAuthors runs against the emptied news table.
     */
    override fun deleteAll() {
        database.newsQueries.transaction {
            database.newsQueries.deleteAll()
            database.authorQueries.deleteOrphanAuthors()
            peopleDataSource.deleteAll()
            database.categoryQueries.deleteAll()
        }
    }

    /**
     * Stores a list-level Article, which carries fewer fields than ArticleDetail (no lead, body or
     * keywords here). The update is keyed by resource id and gets the article's hashCode twice, in
     * the query's parameter order.
     */
    fun upsertArticle(article: Article) {
        database.newsQueries.transaction {
            val hash = article.hashCode()
            database.newsQueries.updateArticleWithHash(
                article.title,
                hash,
                article.resource.id,
                hash,
            )
            // The insert runs only when isDualWriteEnabled returns true, which queries the
            // database again on each call.
            if (isDualWriteEnabled()) {
                val cover = article.cover
                val contentTypes = article.contentTypes
                val resource = article.resource
                // A missing publish date stores 0; a date of 90 epoch seconds stores 90000 ms. The
                // image flag needs two or more image resources, a missing cover size stores 0, and
                // the scheduled state is stored as the string "1" or "0".
                database.newsQueries.insertNews(
                    resource.id, article.title, article.titleSeo, article.subhead,
                    (resource.publishDate?.toEpochSecond() ?: 0L) * 1000L, resource.url ?: "", resource.path ?: "",
                    contentTypes?.contains("video") ?: false, contentTypes?.contains("slideshow") ?: false,
                    (article.medias?.imageResources?.size ?: 0) > 1,
                    if (article.isScheduled()) "1" else "0",
                    article.slideshow?.resource?.id, article.category?.title,
                    cover?.original?.url, cover?.original?.width ?: 0, cover?.original?.height ?: 0,
                    hash,
                )
            }
        }
    }

    /**
     * Full save of one ArticleDetail: the first author only, then the news row, then media and
     * people through the injected repositories. The lead is turned from HTML into trimmed plain
     * text in legacy mode. Callers supply the outer transaction; this method opens one of its own
     * only around the media and people saves.
     */
    fun saveArticleDetail(articleDetail: ArticleDetail) {
        val authors = articleDetail.authors
        // A null or empty author list skips the author writes, and the news row then gets a null
        // author id.
        if (authors != null) {
            val author = authors.firstOrNull()
            if (author != null) {
                val authorHash = author.hashCode()
                val avatar = author.avatar
                val authorResource = author.resource
                database.authorQueries.updateAuthor(
                    author.fullname,
                    avatar?.original?.url,
                    avatar?.urlTemplate,
                    avatar?.original?.width ?: 0,
                    avatar?.original?.height ?: 0,
                    authorHash,
                    authorResource.id,
                    authorHash,
                )
                if (isDualWriteEnabled()) {
                    database.authorQueries.insertAuthor(
                        authorResource.id,
                        author.fullname,
                        avatar?.original?.url,
                        avatar?.urlTemplate,
                        avatar?.original?.width ?: 0,
                        avatar?.original?.height ?: 0,
                        authorHash,
                    )
                }
            }
        }

        val hash = articleDetail.hashCode()
        val cover = articleDetail.findCover()
        val contentTypes = articleDetail.contentTypes
        val resource = articleDetail.resource
        // A null contentTypes makes the video and slideshow flags false; the image flag is false
        // for one image and true for two or more.
        database.newsQueries.updateNewsWithHash(
            articleDetail.title,
            articleDetail.titleSeo,
            articleDetail.lead?.let { HtmlCompat.fromHtml(it, HtmlCompat.FROM_HTML_MODE_LEGACY).toString().trim() },
            articleDetail.body,
            articleDetail.subhead,
            contentTypes?.contains("video") ?: false,
            contentTypes?.contains("slideshow") ?: false,
            (articleDetail.medias?.imageResources?.size ?: 0) > 1,
            articleDetail.isScheduled(),
            articleDetail.authors?.firstOrNull()?.resource?.id,
            articleDetail.slideshow?.resource?.id,
            articleDetail.mainPeople?.resource?.id,
            articleDetail.category?.title,
            articleDetail.keywords,
            cover?.original?.url,
            cover?.urlTemplate,
            cover?.original?.width ?: 0,
            cover?.original?.height ?: 0,
            hash,
            resource.id,
            hash,
        )

        if (isDualWriteEnabled()) {
            val insertCover = articleDetail.findCover()
            val publishDate = resource.publishDate
            database.newsQueries.insertNewsFull(
                resource.id,
                articleDetail.title,
                articleDetail.titleSeo,
                articleDetail.lead?.let { HtmlCompat.fromHtml(it, HtmlCompat.FROM_HTML_MODE_LEGACY).toString().trim() },
                articleDetail.body,
                articleDetail.subhead,
                // epoch seconds to milliseconds
                (publishDate?.toEpochSecond() ?: 0L) * 1000L,
                resource.url,
                resource.path ?: "",
                contentTypes?.contains("video") ?: false,
                contentTypes?.contains("slideshow") ?: false,
                (articleDetail.medias?.imageResources?.size ?: 0) > 1,
                articleDetail.isScheduled(),
                articleDetail.authors?.firstOrNull()?.resource?.id,
                articleDetail.slideshow?.resource?.id,
                articleDetail.mainPeople?.resource?.id,
                articleDetail.category?.title,
                articleDetail.keywords,
                insertCover?.original?.url,
                insertCover?.urlTemplate,
                insertCover?.original?.width ?: 0,
                insertCover?.original?.height ?: 0,
                articleDetail.hashCode(),
            )
            if (!isDualWriteEnabled()) {
                database.newsQueries.transaction {
                    mediaDataSource.saveMedia(articleDetail)
                    peopleDataSource.savePeople(articleDetail)
                }
            }
        } else {
            // Without dual write, media and people are saved in their own transaction, nested in
            // the caller's when there is one.
            database.newsQueries.transaction {
                mediaDataSource.saveMedia(articleDetail)
                peopleDataSource.savePeople(articleDetail)
            }
        }
    }

    /**
     * Removes, moves or adds one article in a listener's menu. A termPosition of -1 deletes the
     * menu row; any other value updates the stored position and, with dual write on, also inserts
     * the row at that position. No transaction is opened here.
     */
    fun updateArticleIndex(listenerId: Long, article: Article, termPosition: Int) {
        val response = article.resource
        database.run {
            if (termPosition == -1) {
                newsQueries
                    .deleteNewsFromMenu(listenerId, response.id)
            } else {
                newsQueries
                    .updateNewsPositionInMenu(termPosition, listenerId, response.id)

                if (isDualWriteEnabled()) {
                    newsQueries
                        .insertNewsToMenu(listenerId, response.id, termPosition.toLong())
                }
            }
        }
    }

    // The members below came from NewsDataRepository, the stand-in that served NewsDataSource
    // before this class compiled: the list saves of the build's callers, which get list articles
    // (stored through upsertArticle) and replace a list on its first page.

    override fun saveFavoriteNews(articleDetails: List<ArticleDetail>) {
        // Each article is stored in full and appended to the FAVORITE_NEWS ordering; entries
        // already in that ordering are not cleared first.
        database.newsQueries.transaction {
            articleDetails.forEach { article ->
                saveArticleDetail(article)
                database.newsOrderingDao.insertOrdering(article.resource.id, FAVORITE_NEWS)
            }
        }
    }

    /**
     * A firstPage call clears the menu before inserting, so page one replaces the list and later
     * pages extend it; slots follow position + index as in saveArticlePage.
     */
    override fun saveMenuPage(menuId: Long, articles: List<Article>, firstPage: Boolean, position: Int) {
        // One transaction, so the list never shows a half-stored page.
        database.newsQueries.transaction {
            if (firstPage) {
                database.newsQueries.deleteNewsOfMenu(menuId)
            }
            articles.forEachIndexed { index, article ->
                upsertArticle(article)
                database.newsQueries.insertNewsToMenu(menuId, article.resource.id, (position + index).toLong())
            }
        }
    }

    /**
     * A new search clears the SEARCH_RESULTS ordering; the items are then appended in the order
     * given.
     */
    override fun saveSearchResults(pageBatch: Int, items: List<Article>, isNewSearch: Boolean) {
        // One transaction, so the results never show a half-stored page.
        database.newsQueries.transaction {
            if (isNewSearch) {
                database.newsOrderingDao.deleteOrdering(SEARCH_RESULTS)
            }
            items.forEach { article ->
                upsertArticle(article)
                database.newsOrderingDao.appendOrdering(article.resource.id, SEARCH_RESULTS)
            }
        }
    }

    /**
     * Leaves the first-page handling and the article writes to SaveArticlesTransaction, which gets
     * this data source and the transaction receiver.
     */
    override fun saveTagPage(tagPath: String, articles: List<Article>, firstPage: Boolean) {
        // One transaction, so the list never shows a half-stored page.
        database.newsQueries.transaction {
            SaveArticlesTransaction(firstPage, this@NewsDataSourceImpl, tagPath, articles).invoke(this)
        }
    }

    /**
     * Rows are cast to AssociatedSlideshow; with no context given, mapToList runs the query on the
     * library's default dispatcher.
     */
    override fun observeAssociatedSlideshows(newsId: String): Flow<List<AssociatedSlideshow>> =
        database.newsQueries.selectAssociatedSlideshow(newsId).asFlow().mapToList()
            .map { rows -> rows.map { it as AssociatedSlideshow } }

    /**
     * Same wrapping as observeDetails, but looked up by id and without the paging dispatcher.
     */
    override fun observeDetailsById(apiId: String): Flow<ArticleWrapper?> =
        database.newsQueries.selectFromId(apiId).asFlow().mapToOneOrNull()
            .map { row -> (row as Article2.Impl?)?.let(::ArticleWrapper) }

    /**
     * Runs hasNoChanges on the calling thread and returns its single boolean row;
     * saveArticleDetail may call this up to three times per article.
     */
    fun isDualWriteEnabled(): Boolean {
        return database.peopleQueries.hasNoChanges().executeAsOne()
    }

    /**
     * The query's rows as a flow of lists, run again each time the news tables change; the news
     * list queries build their rows as [NewsItem2].
     */
    private fun Flow<Query<Any>>.list(): Flow<List<NewsItem2>> =
        mapToList().map { rows -> rows.map { it as NewsItem2 } }

    /** The query's single row, or null when there is none, run again on each change. */
    private fun Flow<Query<Any>>.nullableItem(): Flow<Any?> = mapToOneOrNull()

    private companion object {
        /** The news_ordering list of the news of the followed stars, which their query reads. */
        const val FAVORITE_NEWS = 1L

        /** The news_ordering list of the last search's results, which [observeLatest] reads. */
        const val SEARCH_RESULTS = 0L
    }
}
