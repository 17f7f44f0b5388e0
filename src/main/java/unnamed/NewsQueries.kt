/*
 * Reads and writes the cached news articles through a SqlDriver, and keeps observing queries up to
 * date after each write. Every read is an inner Query class that runs its SQL again on each
 * execute() and joins one listener list when it is observed. Every write runs its statement and
 * then calls notifyQueries with the lists whose results that write can change. The factory methods
 * pair a query class with a cursor mapper. Lists are reached through database.newsQueries, and
 * database.peopleQueries in deleteAll, so other query objects can be notified from here too.
 */
package unnamed

import com.squareup.sqldelight.Query
import com.squareup.sqldelight.TransacterImpl
import com.squareup.sqldelight.db.SqlCursor
import com.squareup.sqldelight.db.SqlDriver
import java.util.concurrent.CopyOnWriteArrayList

/**
 * TransacterImpl supplies transaction handling and notifyQueries. The database reference gives
 * access to column adapters and to the listener lists of the query objects it holds.
 */
class NewsQueries(
  val database: NewsDatabase,
  val driver: SqlDriver
) : TransacterImpl(driver), NewsQueriesApi {
  /**
   * Each list holds the live Query objects of one read. A SQLDelight Query adds itself to its list
   * when it gains a first listener and removes itself when the last one leaves, so a notification
   * reaches only observed queries. CopyOnWriteArrayList lets notifyQueries iterate a snapshot
   * while listeners are added or removed on other threads.
   */
  val selectFromIdListeners: CopyOnWriteArrayList<Query<*>> = CopyOnWriteArrayList()

  val newsListeners: CopyOnWriteArrayList<Query<*>> = CopyOnWriteArrayList()

  /**
   * mostRecentNewsForSection registers here. It is the only list the menu-link writes at the end
   * of the class notify, because it is the only read here that joins news_to_menu_table.
   */
  val mostRecentNewsListeners: CopyOnWriteArrayList<Query<*>> = CopyOnWriteArrayList()

  /**
   * Lists from here down each serve the read whose name they share. A write that leaves a list out
   * of its notifyQueries call doesn't refresh that read.
   */
  val pictureFromIdListeners: CopyOnWriteArrayList<Query<*>> = CopyOnWriteArrayList()

  val pictureFromPathListeners: CopyOnWriteArrayList<Query<*>> = CopyOnWriteArrayList()

  val pathExistListeners: CopyOnWriteArrayList<Query<*>> = CopyOnWriteArrayList()

  val idExistListeners: CopyOnWriteArrayList<Query<*>> = CopyOnWriteArrayList()

  val orderedNewsListeners: CopyOnWriteArrayList<Query<*>> = CopyOnWriteArrayList()

  val associatedNewsListeners: CopyOnWriteArrayList<Query<*>> = CopyOnWriteArrayList()

  val mainPeopleNewsListeners: CopyOnWriteArrayList<Query<*>> = CopyOnWriteArrayList()

  val tagNewsListeners: CopyOnWriteArrayList<Query<*>> = CopyOnWriteArrayList()

  val newsForPeopleListeners: CopyOnWriteArrayList<Query<*>> = CopyOnWriteArrayList()

  val countFavoritePeopleListeners: CopyOnWriteArrayList<Query<*>> = CopyOnWriteArrayList()

  val favoritePeopleWindowListeners: CopyOnWriteArrayList<Query<*>> = CopyOnWriteArrayList()

  val favoritePeopleListeners: CopyOnWriteArrayList<Query<*>> = CopyOnWriteArrayList()

  val peopleAssociatedListeners: CopyOnWriteArrayList<Query<*>> = CopyOnWriteArrayList()

  val peopleAssociatedLimitListeners: CopyOnWriteArrayList<Query<*>> = CopyOnWriteArrayList()

  val peopleAssociatedVideoListeners: CopyOnWriteArrayList<Query<*>> = CopyOnWriteArrayList()

  val peopleAssociatedSlideshowListeners: CopyOnWriteArrayList<Query<*>> = CopyOnWriteArrayList()

  val newsForSectionListeners: CopyOnWriteArrayList<Query<*>> = CopyOnWriteArrayList()

  val associatedSlideshowListeners: CopyOnWriteArrayList<Query<*>> = CopyOnWriteArrayList()

  /**
   * The answer depends on body as well as path, so a row stored from a list page reads as not
   * found. See NewsPathExistQuery.
   */
  public override fun newsPathExistQuery(path: String?): NewsPathExistQuery<Any> =
      NewsPathExistQuery(path, CursorToBooleanMapper)

  /**
   * Lists the articles of content type 0 in news_ordering position order, not in date order.
   */
  public override fun orderedNewsListQuery(): OrderedNewsListQuery<Any> =
      OrderedNewsListQuery(CursorRowMapper())

  /**
   * Returns the articles linked to the given slideshow article in db_slideshow_link, each with its
   * apiId aliased as id.
   */
  public override fun selectAssociatedSlideshow(newsWithSlideshowId: String?): SelectAssociatedSlideshowQuery<Any> =
      SelectAssociatedSlideshowQuery(newsWithSlideshowId,
      SelectAssociatedSlideshowMapper())

  /**
   * Returns the articles linked under the parent article in news_to_news, newest first.
   */
  public override fun selectAssociatedNews(parent_news_id: String): SelectAssociatedNewsQuery<Any> =
      SelectAssociatedNewsQuery(parent_news_id, CursorRowMapper())

  /**
   * The mapper receives this NewsQueries instance as well as the cursor.
   */
  public override fun selectFromId(apiId: String?): SelectFromIdQuery<Any> =
      SelectFromIdQuery(apiId, ArticleCursorMapper(this))

  /**
   * Runs the same author join as the path variant, but matches on apiId.
   */
  public override fun selectNewsWithPictureFromId(apiId: String?): SelectNewsWithPictureFromIdQuery<Any> =
      SelectNewsWithPictureFromIdQuery(apiId, NewsWithAuthorCursorMapper(this))

  public override fun selectNewsWithPictureFromPath(path: String?): SelectNewsWithPictureFromPathQuery<Any>
      = SelectNewsWithPictureFromPathQuery(path, NewsWithAuthorCursorMapper(this))

  /**
   * The article at site path [path] as the detail screen reads it; the path query joins the author
   * after the news columns, so the news columns read as by id.
   */
  fun selectDetailsByPath(path: String?): SelectNewsWithPictureFromPathQuery<Any> =
      SelectNewsWithPictureFromPathQuery(path, ArticleCursorMapper(this))

  /**
   * Only articles linked to exactly this tag_path in tag_to_news are returned, newest first.
   */
  public override fun selectNewsWithTag(tag_path: String): SelectNewsWithTagQuery<Any> =
      SelectNewsWithTagQuery(tag_path, CursorRowMapper())

  /**
   * The caller-supplied function is wrapped in CursorRowMapper. The other people reads use
   * CursorRowMapper() with no argument.
   */
  public override fun selectPeopleAssociatedNews(mainPeopleId: String?,
      mapper: RowMapperFunction): SelectPeopleAssociatedNewsQuery<Any> =
      SelectPeopleAssociatedNewsQuery(mainPeopleId, CursorRowMapper(mapper))

  /**
   * Same filter as selectPeopleAssociatedNews, cut to the first limit rows by date.
   */
  public override fun selectPeopleAssociatedNewsWithLimit(mainPeopleId: String?, limit: Long):
      SelectPeopleAssociatedNewsWithLimitQuery<Any> = SelectPeopleAssociatedNewsWithLimitQuery(mainPeopleId,
      limit, CursorRowMapper())

  /**
   * Adds the condition hasSlideshow = 1 to the main-person filter.
   */
  public override fun selectPeopleAssociatedSlideshowNews(mainPeopleId: String?):
      SelectPeopleAssociatedSlideshowNewsQuery<Any> = SelectPeopleAssociatedSlideshowNewsQuery(mainPeopleId,
      CursorRowMapper())

  /**
   * Adds the condition hasVideo = 1 and takes the provider from the video table.
   */
  public override fun selectPeopleAssociatedVideoNews(mainPeopleId: String?):
      SelectPeopleAssociatedVideoNewsQuery<Any> = SelectPeopleAssociatedVideoNewsQuery(mainPeopleId,
      CursorRowMapper())

  /**
   * The favourite rule reads userFavorites = 1 as favourite, and reads favorite = 1 as favourite
   * only while userFavorites is NULL. For example, favorite 1 with userFavorites 0 is left out.
   * COUNT(DISTINCT news.id) counts an article linked to two favourite people once.
   */
  public override fun countNewsForFavoritePeople(): Query<Any> = Query(1219020480, countFavoritePeopleListeners, driver, "News.sq", "count_news_for_favorite_people", "SELECT COUNT(DISTINCT news.id)\nFROM news\nJOIN news_to_people ON news.apiId = news_to_people.news_id\nINNER JOIN people ON people.apiId = news_to_people.people_id\nWHERE (people.favorite = 1 AND people.userFavorites IS NULL) OR (people.userFavorites = 1)", CountCursorMapper)

  /**
   * An article is kept while at least one row of news_to_menu_table or news_to_story names its
   * apiId. Every other article row goes.
   */
  public override fun deleteOrphanNews() {
    // If either link table holds a NULL news_id, the UNION contains NULL and NOT IN is never true,
    // so nothing is deleted.
    driver.execute(1579214879, "DELETE FROM news WHERE apiId NOT IN(SELECT DISTINCT news_id FROM news_to_menu_table UNION SELECT news_id FROM news_to_story)", null)
    // Inside a transaction, TransacterImpl collects the queries for this identifier once and
    // notifies them after commit. Outside one, it notifies them right away.
    notifyQueries(1579214879, {
      val news = database.newsQueries
      news.newsListeners
          .plus(news.pictureFromIdListeners)
          .plus(news.mainPeopleNewsListeners)
          .plus(news.associatedSlideshowListeners)
          .plus(news.peopleAssociatedListeners)
          .plus(news.mostRecentNewsListeners)
          .plus(news.peopleAssociatedLimitListeners)
          .plus(news.idExistListeners)
          .plus(news.favoritePeopleListeners)
          .plus(news.selectFromIdListeners)
          .plus(news.orderedNewsListeners)
          .plus(news.peopleAssociatedSlideshowListeners)
          .plus(news.associatedNewsListeners)
          .plus(news.favoritePeopleWindowListeners)
          .plus(news.pictureFromPathListeners)
          .plus(news.pathExistListeners)
          .plus(news.tagNewsListeners)
          .plus(news.countFavoritePeopleListeners)
          .plus(news.peopleAssociatedVideoListeners)
          .plus(news.newsForSectionListeners)
          .plus(news.newsForPeopleListeners)
    })
  }

  /**
   * Empties the news cache: every article, and the link rows that point at an article, which the
   * foreign keys' ON DELETE CASCADE would remove on a connection that enforces them (this driver
   * doesn't switch enforcement on). Menus, people and authors stay; the menu sections fill again
   * with the next article fetch.
   */
  fun deleteAll() {
    // Queries written by hand build their identifier from a fixed string's hashCode. This gives
    // the same Int on every run and keeps notifications for different statements apart.
    val identifier = "News.sq:deleteAll".hashCode()
    // The link rows are removed by separate statements with a null identifier, so none of them is
    // cached. These statements and the news delete aren't grouped here, so a caller that needs all
    // of them or none should run deleteAll inside transaction {}.
    listOf(
        "news_to_menu_table", "news_to_people", "news_to_news", "news_to_story", "tag_to_news",
        "db_slideshow_link", "news_ordering"
    )
        .forEach { table -> driver.execute(null, "DELETE FROM $table", null) }
    // Runs last, once no link row still names an article.
    driver.execute(identifier, "DELETE FROM news", null)
    // shortPeopleOfNewsListeners is included because news_to_people has just been cleared, and the
    // people reads that go through it change with it.
    notifyQueries(identifier) {
      val news = database.newsQueries
      val people = database.peopleQueries
      listOf(
          news.selectFromIdListeners, news.newsListeners, news.mostRecentNewsListeners,
          news.pictureFromIdListeners, news.pictureFromPathListeners, news.pathExistListeners,
          news.idExistListeners, news.orderedNewsListeners, news.associatedNewsListeners,
          news.mainPeopleNewsListeners, news.tagNewsListeners, news.newsForPeopleListeners,
          news.countFavoritePeopleListeners, news.favoritePeopleWindowListeners,
          news.favoritePeopleListeners, news.peopleAssociatedListeners,
          news.peopleAssociatedLimitListeners, news.peopleAssociatedVideoListeners,
          news.peopleAssociatedSlideshowListeners, news.newsForSectionListeners,
          news.associatedSlideshowListeners, people.shortPeopleOfNewsListeners
      ).flatten()
    }
  }

  /**
   * Writes the list-level fields only. lead, body, authorId, mainPeopleId and keywords are not in
   * the column list, so a row created here fails the body IS NOT NULL existence checks until a
   * later write sets body.
   */
  public override fun insertNews(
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
  ) {
    // OR IGNORE drops a row that would break a uniqueness or NOT NULL constraint and raises no
    // error, so an already stored article keeps its fields.
    driver.execute(-1558379783, "INSERT OR IGNORE INTO news(apiId, title, titleSeo, subTitle, publicationDate, url, path, hasVideo, hasSlideshow, hasPictures, liveInProgress, slideshowId, category, imageUrl, imageUrlTemplate, width, height, hash) VALUES(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)") {
      bindString(1, apiId)
      bindString(2, title)
      bindString(3, titleSeo)
      bindString(4, subTitle)
      bindLong(publicationDate, 5)
      bindString(6, url)
      bindString(7, path)
      // Booleans are stored as 1 or 0. In this insert liveInProgress is a String and is bound as
      // given.
      bindLong(if (hasVideo) 1L else 0L, 8)
      bindLong(if (hasSlideshow) 1L else 0L, 9)
      bindLong(if (hasPictures) 1L else 0L, 10)
      bindString(11, liveInProgress)
      bindString(12, slideshowId)
      bindString(13, category)
      bindString(14, imageUrl)
      bindLong(width.toLong(), 16)
      bindLong(height.toLong(), 17)
      bindLong(hash.toLong(), 18)
    }
    // The notification runs even when the insert was ignored, so observers may run again with
    // unchanged results.
    notifyQueries(-1558379783, {
      val news = database.newsQueries
      news.newsListeners
          .plus(news.pictureFromIdListeners)
          .plus(news.mainPeopleNewsListeners)
          .plus(news.associatedSlideshowListeners)
          .plus(news.peopleAssociatedListeners)
          .plus(news.mostRecentNewsListeners)
          .plus(news.peopleAssociatedLimitListeners)
          .plus(news.idExistListeners)
          .plus(news.favoritePeopleListeners)
          .plus(news.selectFromIdListeners)
          .plus(news.orderedNewsListeners)
          .plus(news.peopleAssociatedSlideshowListeners)
          .plus(news.associatedNewsListeners)
          .plus(news.favoritePeopleWindowListeners)
          .plus(news.pictureFromPathListeners)
          .plus(news.pathExistListeners)
          .plus(news.tagNewsListeners)
          .plus(news.countFavoritePeopleListeners)
          .plus(news.peopleAssociatedVideoListeners)
          .plus(news.newsForSectionListeners)
          .plus(news.newsForPeopleListeners)
    })
  }

  /**
   * Leaves lead, body, hash, publicationDate, url and path untouched. The hash that
   * updateNewsWithHash compares against is therefore not changed by this write.
   */
  public override fun updateNews(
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
  ) {
    // No hash condition, so every row whose apiId matches is rewritten on each call.
    driver.execute(-2028677399, "UPDATE news SET title = ?, titleSeo = ?, subTitle = ?, hasVideo = ?, hasSlideshow = ?, hasPictures = ?,liveInProgress=?, slideshowId = ?, category = ?, imageUrl = ?, imageUrlTemplate = ?, width = ?, height = ? WHERE apiId = ?") {
      bindString(1, title)
      bindString(2, titleSeo)
      bindString(3, subTitle)
      bindLong(if (hasVideo) 1L else 0L, 4)
      bindLong(if (hasSlideshow) 1L else 0L, 5)
      bindLong(if (hasPictures) 1L else 0L, 6)
      bindString(7, liveInProgress)
      bindString(8, slideshowId)
      bindString(9, category)
      bindString(10, imageUrl)
      bindLong(width.toLong(), 12)
      bindLong(height.toLong(), 13)
      bindString(14, apiId)
    }
    notifyQueries(-2028677399, {
      val news = database.newsQueries
      news.newsListeners
          .plus(news.pictureFromIdListeners)
          .plus(news.mainPeopleNewsListeners)
          .plus(news.associatedSlideshowListeners)
          .plus(news.peopleAssociatedListeners)
          .plus(news.mostRecentNewsListeners)
          .plus(news.peopleAssociatedLimitListeners)
          .plus(news.idExistListeners)
          .plus(news.favoritePeopleListeners)
          .plus(news.selectFromIdListeners)
          .plus(news.orderedNewsListeners)
          .plus(news.peopleAssociatedSlideshowListeners)
          .plus(news.associatedNewsListeners)
          .plus(news.favoritePeopleWindowListeners)
          .plus(news.pictureFromPathListeners)
          .plus(news.pathExistListeners)
          .plus(news.tagNewsListeners)
          .plus(news.countFavoritePeopleListeners)
          .plus(news.peopleAssociatedVideoListeners)
          .plus(news.newsForSectionListeners)
          .plus(news.newsForPeopleListeners)
    })
  }

  /**
   * Rewrites the full article, encoded keywords included, and stores the new hash. previousHash
   * decides whether the row is touched at all.
   */
  public override fun updateNewsWithHash(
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
  ) {
    // The row changes only when its stored hash differs from previousHash. For example, stored 42
    // with previousHash 42 leaves it as it is, while stored 42 with previousHash 7 rewrites it and
    // sets hash to the new value. An apiId that isn't stored matches no row.
    driver.execute(867849831, "UPDATE news SET title = ?, titleSeo = ?, lead = ? , body = ?, subTitle = ?, hasVideo = ?, hasSlideshow = ?, hasPictures = ?,liveInProgress=?, authorId = ?, slideshowId = ?, mainPeopleId = ?, category = ?, keywords = ?, imageUrl = ?, imageUrlTemplate = ?, width = ?, height = ?, hash = ? WHERE apiId = ? AND hash != ?") {
      bindString(1, title)
      bindString(2, titleSeo)
      bindString(3, lead)
      bindString(4, body)
      bindString(5, subTitle)
      bindLong(if (hasVideo) 1L else 0L, 6)
      bindLong(if (hasSlideshow) 1L else 0L, 7)
      bindLong(if (hasPictures) 1L else 0L, 8)
      bindLong(if (liveInProgress) 1L else 0L, 9)
      bindString(10, authorId)
      bindString(11, slideshowId)
      bindString(12, mainPeopleId)
      bindString(13, category)
      // Null keywords bind NULL. Otherwise the list is encoded to one string by the keywords
      // adapter, and the cast throws ClassCastException if that adapter is not a
      // StringListAdapter.
      bindString(14, keywords?.let { (database.newsAdapter
              .keywordsAdapter as StringListAdapter)
              .encode(it) })
      bindString(15, imageUrl)
      bindString(16, imageUrlTemplate)
      bindLong(width.toLong(), 17)
      bindLong(height.toLong(), 18)
      // The Int hash is widened to Long, so a negative hash such as -5 is stored as -5.
      bindLong(hash.toLong(), 19)
      bindString(20, apiId)
      bindLong(previousHash.toLong(), 21)
    }
    notifyQueries(867849831, {
      val news = database.newsQueries
      news.newsListeners
          .plus(news.pictureFromIdListeners)
          .plus(news.mainPeopleNewsListeners)
          .plus(news.associatedSlideshowListeners)
          .plus(news.peopleAssociatedListeners)
          .plus(news.mostRecentNewsListeners)
          .plus(news.peopleAssociatedLimitListeners)
          .plus(news.idExistListeners)
          .plus(news.favoritePeopleListeners)
          .plus(news.selectFromIdListeners)
          .plus(news.orderedNewsListeners)
          .plus(news.peopleAssociatedSlideshowListeners)
          .plus(news.associatedNewsListeners)
          .plus(news.favoritePeopleWindowListeners)
          .plus(news.pictureFromPathListeners)
          .plus(news.pathExistListeners)
          .plus(news.tagNewsListeners)
          .plus(news.countFavoritePeopleListeners)
          .plus(news.peopleAssociatedVideoListeners)
          .plus(news.newsForSectionListeners)
          .plus(news.newsForPeopleListeners)
    })
  }

  /**
   * Creates the full article with body, author and main person in one insert. Like insertNews, it
   * leaves an existing apiId untouched, so updating a stored article goes through
   * updateNewsWithHash.
   */
  public override fun insertNewsFull(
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
  ) {
    driver.execute(813398103, "INSERT OR IGNORE INTO news(apiId, title, titleSeo, lead, body, subTitle, publicationDate, url, path, hasVideo, hasSlideshow, hasPictures, liveInProgress, authorId, slideshowId, mainPeopleId, category, keywords, imageUrl, imageUrlTemplate, width, height, hash) VALUES(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)") {
      bindString(1, apiId)
      bindString(2, title)
      bindString(3, titleSeo)
      bindString(4, lead)
      bindString(5, body)
      bindString(6, subTitle)
      bindLong(publicationDate, 7)
      bindString(8, url)
      bindString(9, path)
      bindLong(if (hasVideo) 1L else 0L, 10)
      bindLong(if (hasSlideshow) 1L else 0L, 11)
      bindLong(if (hasPictures) 1L else 0L, 12)
      bindLong(if (liveInProgress) 1L else 0L, 13)
      bindString(14, authorId)
      bindString(15, slideshowId)
      bindString(16, mainPeopleId)
      bindString(17, category)
      // Encoded the same way as in updateNewsWithHash. The cast throws if the adapter has another
      // type.
      bindString(18, keywords?.let { (database.newsAdapter
              .keywordsAdapter as StringListAdapter)
              .encode(it) })
      bindString(19, imageUrl)
      bindString(20, imageUrlTemplate)
      bindLong(width.toLong(), 21)
      bindLong(height.toLong(), 22)
      bindLong(hash.toLong(), 23)
    }
    notifyQueries(813398103, {
      val news = database.newsQueries
      news.newsListeners
          .plus(news.pictureFromIdListeners)
          .plus(news.mainPeopleNewsListeners)
          .plus(news.associatedSlideshowListeners)
          .plus(news.peopleAssociatedListeners)
          .plus(news.mostRecentNewsListeners)
          .plus(news.peopleAssociatedLimitListeners)
          .plus(news.idExistListeners)
          .plus(news.favoritePeopleListeners)
          .plus(news.selectFromIdListeners)
          .plus(news.orderedNewsListeners)
          .plus(news.peopleAssociatedSlideshowListeners)
          .plus(news.associatedNewsListeners)
          .plus(news.favoritePeopleWindowListeners)
          .plus(news.pictureFromPathListeners)
          .plus(news.pathExistListeners)
          .plus(news.tagNewsListeners)
          .plus(news.countFavoritePeopleListeners)
          .plus(news.peopleAssociatedVideoListeners)
          .plus(news.newsForSectionListeners)
          .plus(news.newsForPeopleListeners)
    })
  }

  /**
   * Returns the articles linked to the menu, newest first, each with its video provider or an
   * empty string.
   */
  public override fun mostRecentNewsForSection(menuId: Long): MostRecentNewsForSectionQuery<Any> =
      MostRecentNewsForSectionQuery(menuId, CursorRowMapper())

  /**
   * Uses the same favourite rule as the count, but only for articles listed in news_ordering with
   * contentType 1. DISTINCT collapses an article reached through several favourite people. The
   * count and the window have no contentType filter, so their totals can differ from this list.
   */
  public override fun newsForFavoritePeople(): Query<Any> = Query(-472093296, favoritePeopleListeners, driver, "News.sq", "news_for_favorite_people", "SELECT DISTINCT news.id,\nnews.apiId,\nnews.title,\nnews.titleSeo,\nnews.category,\nnews.publicationDate,\nnews.subTitle,\nnews.hasPictures,\nnews.hasVideo,\nnews.hasSlideshow,\nnews.liveInProgress,\nnews.path,\nnews.imageUrl,\nnews.imageUrlTemplate,\nnews.url,\nnews.width,\nnews.height,\n\"\" AS videoProvider\nFROM news\nJOIN news_to_people ON news.apiId = news_to_people.news_id\nINNER JOIN people ON people.apiId = news_to_people.people_id\nINNER JOIN news_ordering ON news.apiId = news_ordering.newsApiId\nWHERE news_ordering.contentType = 1\nAND ((people.favorite = 1 AND people.userFavorites IS NULL) OR (people.userFavorites = 1))\nORDER BY news.publicationDate DESC", CursorRowMapper())

  /**
   * Pages the favourite-people articles by date. For example, limit 20 with offset 40 returns rows
   * 41 to 60.
   */
  public override fun newsForFavoritePeopleWindow(limit: Long, offset: Long):
      NewsForFavoritePeopleWindowQuery<Any> = NewsForFavoritePeopleWindowQuery(limit, offset, CursorRowMapper())

  /**
   * Takes a non-null apiId, unlike selectFromId. The check uses the same body rule as
   * newsPathExistQuery.
   */
  public override fun newsIdExist(apiId: String): NewsIdExistQuery<Any> = NewsIdExistQuery(apiId, CursorLongIsOneFunction)

  /**
   * Each execute() binds the page bounds given at construction, so another page needs another
   * query object.
   */
  inner class NewsForFavoritePeopleWindowQuery<out T : Any>(
    public val limit: Long,
    public val offset: Long,
    mapper: (SqlCursor) -> T
  ) : Query<T>(favoritePeopleWindowListeners, mapper) {
    public override fun execute(): SqlCursor {
      // Unlike newsForFavoritePeople, this does not join news_ordering.
      return driver.executeQuery(233048447, "SELECT DISTINCT news.id,\nnews.apiId,\nnews.title,\nnews.titleSeo,\nnews.category,\nnews.publicationDate,\nnews.subTitle,\nnews.hasPictures,\nnews.hasVideo,\nnews.hasSlideshow,\nnews.liveInProgress,\nnews.path,\nnews.imageUrl,\nnews.imageUrlTemplate,\nnews.url,\nnews.width,\nnews.height,\n\"\" AS videoProvider\nFROM news\nJOIN news_to_people ON news.apiId = news_to_people.news_id\nINNER JOIN people ON people.apiId = news_to_people.people_id\nWHERE (people.favorite = 1 AND people.userFavorites IS NULL) OR (people.userFavorites = 1)\nORDER BY news.publicationDate DESC LIMIT ? OFFSET ?", 2) {
          bindLong(limit, 1)
          bindLong(offset, 2)
        }
    }

    // The label names the .sq file and the query, for logs and debugging.
    public override fun toString(): String = "News.sq:news_for_favorite_people_window"
  }

  /**
   * The WHERE text depends on whether mainPeopleId is null, so the SQL is built per instance and
   * passed with a null identifier, which keeps the driver from caching a statement under one fixed
   * key.
   */
  inner class SelectPeopleAssociatedNewsQuery<out T : Any>(
    public val mainPeopleId: String?,
    mapper: (SqlCursor) -> T
  ) : Query<T>(peopleAssociatedListeners, mapper) {
    public override fun execute(): SqlCursor {
      // A null mainPeopleId produces IS ? bound to NULL, which matches articles with no main
      // person. With "=" and NULL no row would match. The "" column gives these rows the same
      // shape as the video reads, so one row mapper reads both.
      return driver.executeQuery(null, """
          |SELECT news.id,
          |news.apiId,
          |news.title,
          |news.titleSeo,
          |news.category,
          |news.publicationDate,
          |news.subTitle,
          |news.hasPictures,
          |news.hasVideo,
          |news.hasSlideshow,
          |news.liveInProgress,
          |news.path,
          |news.imageUrl,
          |news.imageUrlTemplate,
          |news.url,
          |news.width,
          |news.height,
          |"" AS videoProvider
          |FROM news
          |WHERE news.mainPeopleId ${ if (mainPeopleId == null) "IS" else "=" } ?
          |ORDER BY news.publicationDate DESC
          """.trimMargin(), 1) {
          bindString(1, mainPeopleId)
        }
    }

    public override fun toString(): String = "News.sq:select_people_associated_news"
  }

  /**
   * Returns at most limit rows. For example, limit 3 returns the three newest articles of that
   * person, and 0 returns none.
   */
  inner class SelectPeopleAssociatedNewsWithLimitQuery<out T : Any>(
    public val mainPeopleId: String?,
    public val limit: Long,
    mapper: (SqlCursor) -> T
  ) : Query<T>(peopleAssociatedLimitListeners, mapper) {
    public override fun execute(): SqlCursor {
      // Same null handling as the unlimited version. The limit is bound as the second parameter.
      return driver.executeQuery(null, """
          |SELECT news.id,
          |news.apiId,
          |news.title,
          |news.titleSeo,
          |news.category,
          |news.publicationDate,
          |news.subTitle,
          |news.hasPictures,
          |news.hasVideo,
          |news.hasSlideshow,
          |news.liveInProgress,
          |news.path,
          |news.imageUrl,
          |news.imageUrlTemplate,
          |news.url,
          |news.width,
          |news.height,
          |"" AS videoProvider
          |FROM news
          |WHERE news.mainPeopleId ${ if (mainPeopleId == null) "IS" else "=" } ?
          |ORDER BY news.publicationDate DESC LIMIT ?
          """.trimMargin(), 2) {
          bindString(1, mainPeopleId)
          bindLong(limit, 2)
        }
    }

    public override fun toString(): String = "News.sq:select_people_associated_news_with_limit"
  }

  /**
   * The LEFT OUTER JOIN keeps articles without a video row, and IFNULL turns their provider into
   * an empty string. An article with several video rows appears once per row.
   */
  inner class SelectPeopleAssociatedVideoNewsQuery<out T : Any>(
    public val mainPeopleId: String?,
    mapper: (SqlCursor) -> T
  ) : Query<T>(peopleAssociatedVideoListeners, mapper) {
    public override fun execute(): SqlCursor {
      // The mainPeopleId condition comes first and hasVideo = 1 narrows it, so a person's articles
      // without video are left out.
      return driver.executeQuery(null, """
          |SELECT news.id,
          |news.apiId,
          |news.title,
          |news.titleSeo,
          |news.category,
          |news.publicationDate,
          |news.subTitle,
          |news.hasPictures,
          |news.hasVideo,
          |news.hasSlideshow,
          |news.liveInProgress,
          |news.path,
          |news.imageUrl,
          |news.imageUrlTemplate,
          |news.url,
          |news.width,
          |news.height,
          |IFNULL(video.provider, "")  AS videoProvider
          |FROM news
          |LEFT OUTER JOIN video ON video.newsId = news.apiId
          |WHERE news.mainPeopleId ${ if (mainPeopleId == null) "IS" else "=" } ?
          |AND news.hasVideo = 1
          |ORDER BY news.publicationDate DESC
          """.trimMargin(), 1) {
          bindString(1, mainPeopleId)
        }
    }

    public override fun toString(): String = "News.sq:select_people_associated_video_news"
  }

  /**
   * The column names in WHERE and ORDER BY are not qualified, which works because news is the only
   * table in the FROM clause.
   */
  inner class SelectPeopleAssociatedSlideshowNewsQuery<out T : Any>(
    public val mainPeopleId: String?,
    mapper: (SqlCursor) -> T
  ) : Query<T>(peopleAssociatedSlideshowListeners, mapper) {
    public override fun execute(): SqlCursor {
      return driver.executeQuery(null, """
          |SELECT news.id,
          |news.apiId,
          |news.title,
          |news.titleSeo,
          |news.category,
          |news.publicationDate,
          |news.subTitle,
          |news.hasPictures,
          |news.hasVideo,
          |news.hasSlideshow,
          |news.liveInProgress,
          |news.path,
          |news.imageUrl,
          |news.imageUrlTemplate,
          |news.url,
          |news.width,
          |news.height,
          |"" AS videoProvider
          |FROM news
          |WHERE mainPeopleId ${ if (mainPeopleId == null) "IS" else "=" } ?
          |AND hasSlideshow = 1
          |ORDER BY publicationDate DESC
          """.trimMargin(), 1) {
          bindString(1, mainPeopleId)
        }
    }

    public override fun toString(): String = "News.sq:select_people_associated_slideshow_news"
  }

  /**
   * Reads through db_slideshow_link from the slideshow article to its associated articles, so the
   * result has one row per link.
   */
  inner class SelectAssociatedSlideshowQuery<out T : Any>(
    public val newsWithSlideshowId: String?,
    mapper: (SqlCursor) -> T
  ) : Query<T>(associatedSlideshowListeners, mapper) {
    public override fun execute(): SqlCursor {
      // Only seven columns are selected, so the dedicated slideshow mapper is needed here, not the
      // row mapper.
      return driver.executeQuery(-1772154548, "SELECT news.apiId AS id, title, url, imageUrl, width, height, imageUrlTemplate\nFROM news\nJOIN db_slideshow_link ON news.apiId = db_slideshow_link.associated_news_with_slideshow_id\nWHERE db_slideshow_link.news_with_slideshow_id = ?", 1) {
          bindString(1, newsWithSlideshowId)
        }
    }

    public override fun toString(): String = "News.sq:selectAssociatedSlideshow"
  }

  /**
   * Takes no arguments, and each instance reads the same content type.
   */
  inner class OrderedNewsListQuery<out T : Any>(
    mapper: (SqlCursor) -> T
  ) : Query<T>(orderedNewsListeners, mapper) {
    /**
     * Fixed at 0 and bound on every execute(). newsForFavoritePeople reads content type 1 from the
     * same table.
     */
    public val contentType: Int = 0

    public override fun execute(): SqlCursor {
      // Position order comes from news_ordering, so an article with no ordering row is not listed.
      return driver.executeQuery(-31898639, "SELECT news.id,\nnews.apiId,\nnews.title,\nnews.titleSeo,\nnews.category,\nnews.publicationDate,\nnews.subTitle,\nnews.hasPictures,\nnews.hasVideo,\nnews.hasSlideshow,\nnews.liveInProgress,\nnews.path AS path,\nnews.imageUrl,\nnews.imageUrlTemplate,\nnews.url AS url,\nnews.width,\nnews.height,\n\"\" AS videoProvider\nFROM news\nINNER JOIN news_ordering ON news.apiId = news_ordering.newsApiId\nWHERE news_ordering.contentType = ?\nORDER BY news_ordering.position ASC", 1) {
          bindLong(contentType.toLong(), 1)
        }
    }

    public override fun toString(): String = "News.sq:orderedNewsListItem"
  }

  /**
   * parent_news_id is non-null, so the plain "=" comparison always has a value to match.
   */
  inner class SelectAssociatedNewsQuery<out T : Any>(
    public val parent_news_id: String,
    mapper: (SqlCursor) -> T
  ) : Query<T>(associatedNewsListeners, mapper) {
    public override fun execute(): SqlCursor {
      // Links run from parent_news_id to news_id. The linked articles are returned, not the parent
      // itself.
      return driver.executeQuery(217766665, "SELECT news.id,\nnews.apiId,\nnews.title,\nnews.titleSeo,\nnews.category,\nnews.publicationDate,\nnews.subTitle,\nnews.hasPictures,\nnews.hasVideo,\nnews.hasSlideshow,\nnews.liveInProgress,\nnews.path,\nnews.imageUrl,\nnews.imageUrlTemplate,\nnews.url,\nnews.width,\nnews.height,\n\"\" AS videoProvider\nFROM news INNER JOIN news_to_news ON news.apiId = news_to_news.news_id\nWHERE news_to_news.parent_news_id = ?\nORDER BY news.publicationDate DESC", 1) {
          bindString(1, parent_news_id)
        }
    }

    public override fun toString(): String = "News.sq:select_associated_news"
  }

  inner class SelectNewsWithTagQuery<out T : Any>(
    public val tag_path: String,
    mapper: (SqlCursor) -> T
  ) : Query<T>(tagNewsListeners, mapper) {
    public override fun execute(): SqlCursor {
      // Tag links match on tag_path exactly.
      return driver.executeQuery(703310954, "SELECT news.id,\nnews.apiId,\nnews.title,\nnews.titleSeo,\nnews.category,\nnews.publicationDate,\nnews.subTitle,\nnews.hasPictures,\nnews.hasVideo,\nnews.hasSlideshow,\nnews.liveInProgress,\nnews.path,\nnews.imageUrl,\nnews.imageUrlTemplate,\nnews.url,\nnews.width,\nnews.height,\n\"\" AS videoProvider\nFROM news JOIN tag_to_news ON news.apiId = tag_to_news.news_id\nWHERE\ntag_to_news.tag_path = ?\nORDER BY news.publicationDate DESC", 1) {
          bindString(1, tag_path)
        }
    }

    public override fun toString(): String = "News.sq:select_news_with_tag"
  }

  /**
   * SELECT * puts all news columns before the author columns. selectDetailsByPath relies on this
   * order.
   */
  inner class SelectNewsWithPictureFromPathQuery<out T : Any>(
    public val path: String?,
    mapper: (SqlCursor) -> T
  ) : Query<T>(pictureFromPathListeners, mapper) {
    public override fun execute(): SqlCursor {
      // A null path matches rows whose path is NULL. LIMIT 1 returns a single row when several
      // share a path, and SQLite's choice among them is unspecified because there is no ORDER BY.
      return driver.executeQuery(null, """
          |SELECT *
          |FROM news
          |LEFT OUTER JOIN author ON news.authorId = author.id
          |WHERE news.path ${ if (path == null) "IS" else "=" } ? LIMIT 1
          """.trimMargin(), 1) {
          bindString(1, path)
        }
    }

    public override fun toString(): String = "News.sq:select_news_with_picture_from_path"
  }

  /**
   * No LIMIT, so an apiId stored twice would yield two rows. The author columns are NULL when
   * authorId matches no author.
   */
  inner class SelectNewsWithPictureFromIdQuery<out T : Any>(
    public val apiId: String?,
    mapper: (SqlCursor) -> T
  ) : Query<T>(pictureFromIdListeners, mapper) {
    public override fun execute(): SqlCursor {
      // Uses plain "=", so a null apiId matches no row.
      return driver.executeQuery(-1822778273, "SELECT *\nFROM news\nLEFT OUTER JOIN author ON news.authorId = author.id\nWHERE\nnews.apiId = ?", 1) {
          bindString(1, apiId)
        }
    }

    public override fun toString(): String = "News.sq:select_news_with_picture_from_id"
  }

  /**
   * menuId is bound as a Long, and the menu links are maintained by the menu methods below.
   */
  inner class MostRecentNewsForSectionQuery<out T : Any>(
    public val menuId: Long,
    mapper: (SqlCursor) -> T
  ) : Query<T>(mostRecentNewsListeners, mapper) {
    public override fun execute(): SqlCursor {
      // The LEFT JOIN on video yields one row per video row, and IFNULL gives articles without a
      // video an empty provider.
      return driver.executeQuery(-1490250163, "SELECT news.id,\nnews.apiId,\nnews.title,\nnews.titleSeo,\nnews.category,\nnews.publicationDate,\nnews.subTitle,\nnews.hasPictures,\nnews.hasVideo,\nnews.hasSlideshow,\nnews.liveInProgress,\nnews.path,\nnews.imageUrl,\nnews.imageUrlTemplate,\nnews.url AS url,\nnews.width,\nnews.height,\nIFNULL(video.provider, \"\") AS videoProvider\nFROM news INNER JOIN news_to_menu_table ON news.apiId = news_to_menu_table.news_id\nLEFT OUTER JOIN video ON news.apiId = video.newsId\nWHERE news_to_menu_table.menu_id = ?\nORDER BY news.publicationDate DESC", 1) {
          bindLong(menuId, 1)
        }
    }

    public override fun toString(): String = "News.sq:mostRecentNewsForSection"
  }

  /**
   * Returns the whole news row, so lead, body and keywords are included.
   */
  inner class SelectFromIdQuery<out T : Any>(
    public val apiId: String?,
    mapper: (SqlCursor) -> T
  ) : Query<T>(selectFromIdListeners, mapper) {
    public override fun execute(): SqlCursor {
      // apiId = NULL is never true in SQL, so a null apiId returns an empty result.
      return driver.executeQuery(-176920723, "SELECT * FROM news WHERE apiId = ?", 1) {
          bindString(1, apiId)
        }
    }

    public override fun toString(): String = "News.sq:select_from_id"
  }

  /**
   * Also reads body, so only articles with a stored body count.
   */
  inner class NewsPathExistQuery<out T : Any>(
    public val path: String?,
    mapper: (SqlCursor) -> T
  ) : Query<T>(pathExistListeners, mapper) {
    public override fun execute(): SqlCursor {
      // SQLite returns the comparison as 0 or 1. A row stored by insertNews alone still gives 0
      // because its body is NULL.
      return driver.executeQuery(null, "SELECT COUNT(id) > 0 FROM news WHERE path ${ if (path == null) "IS" else "=" } ? AND body IS NOT NULL", 1) {
          bindString(1, path)
        }
    }

    public override fun toString(): String = "News.sq:news_path_exist"
  }

  inner class NewsIdExistQuery<out T : Any>(
    public val apiId: String,
    mapper: (SqlCursor) -> T
  ) : Query<T>(idExistListeners, mapper) {
    public override fun execute(): SqlCursor {
      // apiId must match exactly and body must be present. One matching row is enough to give 1.
      return driver.executeQuery(-508412705, "SELECT COUNT(id) > 0 FROM news WHERE apiId = ? AND body IS NOT NULL", 1) {
          bindString(1, apiId)
        }
    }

    public override fun toString(): String = "News.sq:news_id_exist"
  }

  /**
   * Empties menu [menuId]'s list of articles before its first page is stored again; the articles
   * themselves stay in the news table.
   */
  fun deleteNewsOfMenu(menuId: Long) {
    // This write touches only menu links, so none of the article reads other than
    // mostRecentNewsForSection change.
    val identifier = "News.sq:deleteNewsOfMenu".hashCode()
    // Removes every link row of the menu whatever its position. The articles stay and can be
    // removed later by deleteOrphanNews if no link keeps them.
    driver.execute(identifier, "DELETE FROM news_to_menu_table WHERE menu_id = ?", 1) {
      bindLong(menuId, 1)
    }
    // Goes through database.newsQueries rather than this, so the lists of the query object held by
    // the database are the ones notified.
    notifyQueries(identifier) { database.newsQueries.mostRecentNewsListeners }
  }

  /**
   * Links article [newsId] to menu [menuId] at [position] of the menu's list; a link that already
   * exists keeps its row and takes the new position.
   */
  fun insertNewsToMenu(menuId: Long, newsId: String, position: Long) {
    val identifier = "News.sq:insertNewsToMenu".hashCode()
    // The ON CONFLICT target needs a uniqueness constraint on (menu_id, news_id). Without one
    // SQLite rejects the statement. For example, with (5, "a", 0) already stored, inserting (5,
    // "a", 3) sets its position to 3.
    driver.execute(identifier, "INSERT INTO news_to_menu_table(menu_id, news_id, position) VALUES(?, ?, ?) ON CONFLICT(menu_id, news_id) DO UPDATE SET position = excluded.position", 3) {
      bindLong(menuId, 1)
      bindString(2, newsId)
      bindLong(position, 3)
    }
    // Runs after an insert and after an update alike, because both change the section list.
    notifyQueries(identifier) { database.newsQueries.mostRecentNewsListeners }
  }

  /**
   * Writes the list title [title] and [hash] of stored article [apiId] unless it holds [oldHash]
   * already; no row changes for an article not stored yet.
   */
  fun updateArticleWithHash(title: String?, hash: Int, apiId: String, oldHash: Int) {
    val identifier = "News.sq:updateArticleWithHash".hashCode()
    // The row changes only when its stored hash differs from oldHash. Every other column is left
    // as it is.
    driver.execute(identifier, "UPDATE news SET title = ?, hash = ? WHERE apiId = ? AND hash != ?", 4) {
      bindString(1, title)
      bindLong(2, hash.toLong())
      bindString(3, apiId)
      bindLong(4, oldHash.toLong())
    }
    // Leaves out the existence and count reads, whose results a title or hash change cannot alter.
    notifyQueries(identifier) {
      newsListeners + mostRecentNewsListeners + orderedNewsListeners + tagNewsListeners + associatedNewsListeners +
          associatedSlideshowListeners + favoritePeopleListeners + selectFromIdListeners + pictureFromIdListeners +
          pictureFromPathListeners + peopleAssociatedListeners + peopleAssociatedLimitListeners +
          peopleAssociatedVideoListeners + peopleAssociatedSlideshowListeners + favoritePeopleWindowListeners
    }
  }

  /** Takes article [newsId] out of menu [menuId]'s list; the article stays in the news table. */
  fun deleteNewsFromMenu(menuId: Long, newsId: String) {
    val identifier = "News.sq:deleteNewsFromMenu".hashCode()
    // Matches one menu and one article. A pair that isn't linked deletes nothing, but observers
    // are notified all the same.
    driver.execute(identifier, "DELETE FROM news_to_menu_table WHERE menu_id = ? AND news_id = ?", 2) {
      bindLong(1, menuId)
      bindString(2, newsId)
    }
    notifyQueries(identifier) { mostRecentNewsListeners }
  }

  /** Moves article [newsId] to [position] of menu [menuId]'s list; no row changes when it isn't listed. */
  fun updateNewsPositionInMenu(position: Int, menuId: Long, newsId: String) {
    val identifier = "News.sq:updateNewsPositionInMenu".hashCode()
    // The Int position is widened to Long before binding. Rows of other menus that hold the same
    // article keep their positions.
    driver.execute(identifier, "UPDATE news_to_menu_table SET position = ? WHERE menu_id = ? AND news_id = ?", 3) {
      bindLong(1, position.toLong())
      bindLong(2, menuId)
      bindString(3, newsId)
    }
    // Notifies the section list even when no row matched.
    notifyQueries(identifier) { mostRecentNewsListeners }
  }
}
