package unnamed

import kotlinx.coroutines.withContext
import tv.zenbetix.people.data.network.pojo.Article
import tv.zenbetix.people.data.network.pojo.ArticleDetail
import tv.zenbetix.people.data.network.pojo.ContentUtil

class NewsDataSourceImpl(
    private val database: AppDatabase,
    private val appSchedulers: AppSchedulers,
    private val appDispatchers: CoroutineDispatchers,
    val mediaDataSource: ContentRepository,
    private val peopleDataSource: PeopleDataSource,
) : ArticleRepository {

    /**
     * The query runs on the paging dispatcher. null is the second argument to NullableObservable.
     */
    override fun observeDetails(path: String) = NullableObservable(
        database.newsQueries
            .selectDetailsByPath(path)
            .onDispatcher(appSchedulers.pagingDispatcher)
            .asObservable(),
        null
    )

    /**
     * Pages are read by limit and offset. The total comes from the separate count query.
     */
    override fun getStatus() = NewsPagingSourceImpl(
        { limit, offset -> database.newsQueries.newsForFavoritePeople(limit, offset) },
        database.newsQueries.countNewsForFavoritePeople(),
        database.newsQueries
    )

    /**
     * A null count reads every matching row. Otherwise at most count rows are read; see
     * queryNewsPaged.
     */
    override fun fetchByKeyAndCount(
        concept: String,
        count: Int?
    ) = queryNewsPaged(concept, count)
        .onDispatcher(appSchedulers.pagingDispatcher)
        .pagingFlow()

    override fun fetchArticle(peopleId: String) = database.newsQueries
        .selectPeopleAssociatedNews(peopleId, NewsItem2::Impl)
        .onDispatcher(appSchedulers.pagingDispatcher)
        .pagingFlow()

    override fun observeByKey(concept: String) = database.newsQueries
        .selectFromId(concept)
        .asFlow()
        .list()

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
        .selectFromId(newsId)
        .asFlow()
        .list()

    override fun observeArticle(listenerId: Long) = database.newsQueries
        .mostRecentNewsForSection(listenerId)
        .asFlow()
        .list()

    override fun observeAuthor(peopleId: String) = database.newsQueries
        .selectPeopleNews(peopleId)
        .asFlow()
        .list()

    override fun observeTag(peopleId: String) = database.newsQueries
        .selectPeopleAssociatedVideoNews(peopleId)
        .asFlow()
        .list()

    override fun observeRelated(contentId: String) = database.newsQueries
        .selectAssociatedSlideshow(contentId)
        .asFlow()
        .nullableItem()

    override fun observeFeed(authorId: String) = database.newsQueries
        .selectAssociatedNews(authorId)
        .asFlow()
        .nullableItem()

    /**
     * Runs on the IO dispatcher. executeAsOne expects exactly one row and throws otherwise.
     */
    override suspend fun hasArticle(path: String): Boolean {
        return withContext(appDispatchers.ioDispatcher) {
            database.newsQueries.newsPathExistQuery(path).executeAsOne()
        }
    }

    override suspend fun isSaved(contentId: String): Boolean {
        return withContext(appDispatchers.ioDispatcher) {
            database.newsQueries
                .newsIdExist(contentId)
                .executeAsOne()
        }
    }

    /**
     * The articles, their tag links and the tag's hasNext flag commit together, so the flag always
     * matches the saved page.
     */
    override fun saveArticles(articleDetailList: List<ArticleDetail>, tagPath: String, hasNext: Boolean) {
        database.newsQueries.transaction {
            articleDetailList.forEach { articleDetail ->
                saveArticleDetail(articleDetail)
                database.newsQueries.insertNewsTag(tagPath, articleDetail.resource.resourceId)
            }
            database.flags.updateTagHasNext(hasNext, tagPath)
        }
    }

    override fun saveArticleDetails(articleDetails: List<ArticleDetail>) {
        database.newsQueries.transaction {
            articleDetails.forEach { articleDetail ->
                saveArticleDetail(articleDetail)
            }
        }
    }

    override fun saveArticle(articleDetail: ArticleDetail) {
        database.newsQueries.transaction {
            saveArticleDetail(articleDetail)
        }
    }

    override fun observeFavorites() = database.newsQueries
        .favoritePeopleListeners()
        .asFlow()
        .list()

    override fun saveArticlePage(
        parentId: Long,
        articleDetailList: List<ArticleDetail>,
        hasNext: Boolean,
        position: Int
    ) {
        database.listenerQueries.transaction {
            articleDetailList.forEachIndexed { index, articleDetail ->
                saveArticleDetail(articleDetail)
                // Rows keep page order shifted by position. With position 20, the third article
                // (index 2) is stored at 22.
                database.listenerQueries.insertNews(position + index, parentId, articleDetail.resource.resourceId)
            }
            database.flags.updateListenerHasNext(hasNext, parentId)
        }
    }

    /**
     * Articles are upserted before any link is written. All old links of the parent are deleted
     * before the new ones go in, so an empty list leaves the parent with no links.
     */
    override fun replaceArticles(parentNewsId: String, associatedNews: List<Article>) {
        database.newsToNewsQueries.transaction {
            associatedNews.forEach { article ->
                upsertArticle(article)
            }
            database.newsToNewsQueries.deleteByParentNewsId(parentNewsId)
            associatedNews.forEach { article ->
                database.newsToNewsQueries.insertLink(parentNewsId, article.resource.resourceId)
            }
        }
    }

    override fun saveArticlesForKey(newsId: String, articlesWithSlideshow: List<Article>) {
        // An empty list returns early, so deleteOtherSlideshows never runs with an empty id list.
        if (articlesWithSlideshow.isEmpty()) return
        database.slideshowNewsQueries.transaction {
            // One slideshow id is collected per article while inserting. The collected ids then go
            // to deleteOtherSlideshows for newsId.
            buildList {
                articlesWithSlideshow.forEach { article ->
                    upsertArticle(article)
                    val slideshowId = article.resource.resourceId
                    add(slideshowId)
                    database.slideshowNewsQueries.insertSlideshow(newsId, slideshowId)
                }
            }.run {
                if (isNotEmpty()) {
                    database.slideshowNewsQueries
                        .deleteOtherSlideshows(newsId, this)
                }
            }
        }
    }

    override fun saveArticleList(response: List<ArticleDetail>, hasNext: Boolean) {
        database.newsQueries.transaction {
            response.forEach { article ->
                saveArticleDetail(article)
            }
            // Home rows and the home hasNext flag commit together.
            database.flags.updateHomeHasNext(hasNext)
        }
    }

    override fun saveArticleBatch(
        resourceId: Int,
        response: List<ArticleDetail>,
        hasNext: Boolean
    ) {
        database.newsQueries.transaction {
            response.forEach { result ->
                saveArticleDetail(result)
            }
            // The section flag, keyed by resourceId, commits together with the rows.
            database.flags.updateSectionHasNext(hasNext, resourceId)
        }
    }

    override fun clear() {
        database.cacheQueries
            .deleteOlderThan(0)
    }

    /**
     * A null count selects all rows. A count is passed as the query limit, e.g. 5 becomes 5L.
     */
    fun queryNewsPaged(path: String, count: Int?): Query<NewsItem2> {
        return when (count) {
            null -> database.newsQueries
                .selectPeopleAssociatedNews(path, NewsItem2::Impl)
            else -> database.newsQueries
                .selectPeopleAssociatedNewsWithLimit(path, count.toLong())
        }
    }

    override fun deleteAll() {
        // All four deletions share one transaction, so a failure rolls back the whole wipe.
        database.newsQueries.transaction {
            database.newsQueries.deleteAll()
            database.authorQueries.deleteAll()
            peopleDataSource.deleteAll()
            database.categoryQueries.deleteAll()
        }
    }

    /**
     * When called inside a caller's transaction, this runs as a nested transaction and commits or
     * rolls back with it.
     */
    private fun upsertArticle(article: Article) {
        database.newsQueries.transaction {
            // The hash is computed once, so the update and the optional insert store the same
            // value.
            val hash = article.hashCode()
            database.newsQueries.updateArticleWithHash(
                article.titleShort,
                hash,
                article.resource.resourceId,
                hash,
            )
            // The update always runs first. The insert runs only while the dual-write flag is set.
            if (isDualWriteEnabled()) {
                database.newsQueries.insertArticle(
                    article.resource.resourceId,
                    article.titleShort,
                    hash,
                )
            }
        }
    }

    fun saveArticleDetail(articleDetail: ArticleDetail) {
        // Only the first author is stored. Null or empty authors skip the author write entirely.
        val authors = articleDetail.authors
        if (authors != null) {
            val author = authors.firstOrNull()
            if (author != null) {
                val authorHash = author.hashCode()
                val avatar = author.avatar
                val authorResource = author.resource
                // A missing avatar or original image stores 0 for width and height.
                database.authorQueries.updateAuthor(
                    author.fullName,
                    avatar?.original?.url,
                    avatar?.urlTemplate,
                    avatar?.original?.width ?: 0,
                    avatar?.original?.height ?: 0,
                    authorHash,
                    authorResource.resourceId,
                    authorHash,
                )
                if (isDualWriteEnabled()) {
                    database.authorQueries.insertAuthor(
                        authorResource.resourceId,
                        author.fullName,
                        avatar?.original?.url,
                        avatar?.urlTemplate,
                        avatar?.original?.width ?: 0,
                        avatar?.original?.height ?: 0,
                        authorHash,
                    )
                }
            }
        }

        // The hash of the whole ArticleDetail is used for the update. The insert below computes it
        // again.
        val hash = articleDetail.hashCode()
        val cover = articleDetail.findCover()
        val contentTypes = articleDetail.contentTypes
        val resource = articleDetail.resource
        // The lead HTML is reduced to trimmed plain text and stays null when absent. A null
        // contentTypes gives false for video and slideshow. The image flag needs more than one
        // image: 1 image gives false, 2 give true. A missing cover stores 0 for width and height.
        database.newsQueries.updateNewsWithHash(
            articleDetail.title,
            articleDetail.titleSeo,
            articleDetail.lead?.let { it.parseHtml().toString().trim() },
            articleDetail.body,
            articleDetail.subhead,
            contentTypes?.contains("video") ?: false,
            contentTypes?.contains("slideshow") ?: false,
            (articleDetail.resourceCollection?.images?.size ?: 0) > 1,
            ContentUtil.isScheduled(articleDetail),
            articleDetail.authors?.firstOrNull()?.resource?.resourceId,
            articleDetail.slideshow?.resource?.resourceId,
            articleDetail.mainPeople?.resource?.resourceId,
            articleDetail.category?.title,
            articleDetail.keywords,
            cover?.original?.url,
            cover?.urlTemplate,
            cover?.original?.width ?: 0,
            cover?.original?.height ?: 0,
            hash,
            resource.resourceId,
            hash,
        )

        // The flag is read again here. The insert also writes publish date, path and url, which
        // the update leaves out.
        if (isDualWriteEnabled()) {
            val insertCover = articleDetail.findCover()
            // For example, 1700000000 seconds becomes 1700000000000. A missing date stores 0.
            val publishDate = resource.publishDate
            database.newsQueries.insertNews(
                resource.resourceId,
                articleDetail.title,
                articleDetail.titleSeo,
                articleDetail.lead?.let { it.parseHtml().toString().trim() },
                articleDetail.body,
                articleDetail.subhead,
                // epoch seconds to milliseconds
                (publishDate?.toEpochSecond() ?: 0L) * 1000L,
                resource.path ?: "",
                resource.url,
                contentTypes?.contains("video") ?: false,
                contentTypes?.contains("slideshow") ?: false,
                (articleDetail.resourceCollection?.images?.size ?: 0) > 1,
                ContentUtil.isScheduled(articleDetail),
                articleDetail.authors?.firstOrNull()?.resource?.resourceId,
                articleDetail.slideshow?.resource?.resourceId,
                articleDetail.mainPeople?.resource?.resourceId,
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
            // Media and people are saved in a nested transaction only when the flag read at this
            // branch was off.
            database.newsQueries.transaction {
                mediaDataSource.saveMedia(articleDetail)
                peopleDataSource.savePeople(articleDetail)
            }
        }
    }

    /**
     * A termPosition of -1 removes the article from the listener. Any other value moves it to that
     * position, and also inserts it when dual-write is on. No transaction is opened here.
     */
    fun updateArticleIndex(listenerId: Long, article: Article, termPosition: Int) {
        val response = article.resource
        database.run {
            if (termPosition == -1) {
                listenerQueries
                    .deleteNews(listenerId, response.resourceId)
            } else {
                listenerQueries
                    .updatePosition(termPosition, listenerId, response.resourceId)

                if (isDualWriteEnabled()) {
                    listenerQueries
                        .insertNews(termPosition, listenerId, response.resourceId)
                }
            }
        }
    }

    /**
     * The flag is read from the database on every call, so a change applies to the next write.
     */
    fun isDualWriteEnabled(): Boolean {
        return database.flags.dualWrite().executeAsOne()
    }
}
