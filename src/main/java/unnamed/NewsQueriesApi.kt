/*
 * Declares the news table's statements that data sources and paging code call, so they depend on
 * these signatures rather than on the implementation. Each read takes its lookup key (api id,
 * path, tag path, main person id or menu id) and returns a Query that can be run or listened to.
 * Each write returns nothing. NewsOrderingDaoImpl notifies listeners kept on the favourite-people
 * queries of NewsQueries.
 */
package unnamed

import com.squareup.sqldelight.Query

/**
 * The statements of the news table that the data sources call, implemented by [NewsQueries]:
 * the reads return live [Query] objects (rows built by the queries' row mappers), the writes run
 * one statement each and notify the news queries.
 */
interface NewsQueriesApi {
    /**
     * Takes a nullable path, while newsIdExist below needs a non-null api id.
     */
    fun newsPathExistQuery(path: String?): Query<Any>

    fun orderedNewsListQuery(): Query<Any>

    fun selectAssociatedSlideshow(newsWithSlideshowId: String?): Query<Any>

    fun selectAssociatedNews(parent_news_id: String): Query<Any>

    fun selectFromId(apiId: String?): Query<Any>

    fun selectNewsWithPictureFromId(apiId: String?): Query<Any>

    fun selectNewsWithPictureFromPath(path: String?): Query<Any>

    fun selectNewsWithTag(tag_path: String): Query<Any>

    /**
     * The only read here that takes the caller's RowMapperFunction, so the caller chooses how each
     * row is built.
     */
    fun selectPeopleAssociatedNews(mainPeopleId: String?, mapper: RowMapperFunction): Query<Any>

    fun selectPeopleAssociatedNewsWithLimit(mainPeopleId: String?, limit: Long): Query<Any>

    fun selectPeopleAssociatedSlideshowNews(mainPeopleId: String?): Query<Any>

    fun selectPeopleAssociatedVideoNews(mainPeopleId: String?): Query<Any>

    fun countNewsForFavoritePeople(): Query<Any>

    fun deleteOrphanNews()

    /**
     * The short insert: it has no lead, body, author, main person, keywords or image template, and
     * liveInProgress is a String here but a Boolean in insertNewsFull.
     */
    fun insertNews(
        apiId: String,
        title: String?,
        titleSeo: String?,
        subTitle: String?,
        publicationDate: Long,
        url: String?,
        path: String?,
        hasVideo: Boolean,
        hasSlideshow: Boolean,
        hasPictures: Boolean,
        liveInProgress: String?,
        slideshowId: String?,
        category: String?,
        imageUrl: String?,
        width: Int,
        height: Int,
        hash: Int
    )

    /**
     * The api id that picks the row comes last; publication date, url, path and hash are not
     * written.
     */
    fun updateNews(
        title: String?,
        titleSeo: String?,
        subTitle: String?,
        hasVideo: Boolean,
        hasSlideshow: Boolean,
        hasPictures: Boolean,
        liveInProgress: String?,
        slideshowId: String?,
        category: String?,
        imageUrl: String?,
        width: Int,
        height: Int,
        apiId: String
    )

    /**
     * The only update that writes lead, body, keywords and hash; it also receives the earlier hash
     * as previousHash, after apiId.
     */
    fun updateNewsWithHash(
        title: String?,
        titleSeo: String?,
        lead: String?,
        body: String?,
        subTitle: String?,
        hasVideo: Boolean,
        hasSlideshow: Boolean,
        hasPictures: Boolean,
        liveInProgress: Boolean,
        authorId: String?,
        slideshowId: String?,
        mainPeopleId: String?,
        category: String?,
        keywords: List<String>?,
        imageUrl: String?,
        imageUrlTemplate: String?,
        width: Int,
        height: Int,
        hash: Int,
        apiId: String,
        previousHash: Int
    )

    fun insertNewsFull(
        apiId: String,
        title: String?,
        titleSeo: String?,
        lead: String?,
        body: String?,
        subTitle: String?,
        publicationDate: Long,
        url: String?,
        path: String?,
        hasVideo: Boolean,
        hasSlideshow: Boolean,
        hasPictures: Boolean,
        liveInProgress: Boolean,
        authorId: String?,
        slideshowId: String?,
        mainPeopleId: String?,
        category: String?,
        keywords: List<String>?,
        imageUrl: String?,
        imageUrlTemplate: String?,
        width: Int,
        height: Int,
        hash: Int
    )

    fun mostRecentNewsForSection(menuId: Long): Query<Any>

    fun newsForFavoritePeople(): Query<Any>

    /**
     * Its (limit, offset) parameters match the window query that NewsPagingSourceImpl pages with.
     */
    fun newsForFavoritePeopleWindow(limit: Long, offset: Long): Query<Any>

    fun newsIdExist(apiId: String): Query<Any>
}
