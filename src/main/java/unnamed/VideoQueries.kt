/*
 * Runs the SQL for the video table. Select methods return Query objects held in newsIdQueries or
 * associatedQueries. Each write runs its statement through the driver and then calls notifyQueries
 * with the same number and six lists taken from this class and from newsQueries. This tells
 * listeners of every affected query to re-run. The overloads that take a mapper read the eleven
 * columns in order; the others build Video2.
 */
package unnamed

import com.squareup.sqldelight.Query
import com.squareup.sqldelight.TransacterImpl
import com.squareup.sqldelight.db.SqlCursor
import com.squareup.sqldelight.db.SqlDriver
import java.util.concurrent.CopyOnWriteArrayList

class VideoQueries(
  val database: NewsDatabase,
  val driver: SqlDriver
) : TransacterImpl(driver) {
  /**
   * Copy-on-write lists let notifyQueries iterate while listeners are added or removed, without a
   * ConcurrentModificationException.
   */
  internal val videoQueries: MutableList<Query<*>> = CopyOnWriteArrayList()

  internal val newsIdQueries: MutableList<Query<*>> = CopyOnWriteArrayList()

  internal val newsQueries: MutableList<Query<*>> = CopyOnWriteArrayList()

  internal val associatedQueries: MutableList<Query<*>> = CopyOnWriteArrayList()

  /**
   * Shorthand that maps each row straight to Video2.
   */
  fun selectAssociated(parentVideoId: Long?): Query<Video2> = selectAssociated(parentVideoId) { id,
      newsId, title, duration, pictureUrl, embedHtml, directUrl, htlmUrl, provider, providerId,
      parentVideoId_ ->
    Video2(
      id,
      newsId,
      title,
      duration,
      pictureUrl,
      embedHtml,
      directUrl,
      htlmUrl,
      provider,
      providerId,
      parentVideoId_
    )
  }

  /**
   * Columns 0 to 8 are required and throw NullPointerException when null. Duration is read as a
   * long and narrowed to Int, and the last two columns may be null.
   */
  fun <T : Any> selectAssociated(parentVideoId: Long?, mapper: (
    id: Long,
    newsId: String,
    title: String,
    duration: Int,
    pictureUrl: String,
    embedHtml: String,
    directUrl: String,
    htlmUrl: String,
    provider: String,
    providerId: String?,
    parentVideoId: Long?
  ) -> T): Query<T> = SelectVideosAssociatedQuery(parentVideoId) { cursor ->
    mapper(
      cursor.getLong(0)!!,
      cursor.getString(1)!!,
      cursor.getString(2)!!,
      cursor.getLong(3)!!.toInt(),
      cursor.getString(4)!!,
      cursor.getString(5)!!,
      cursor.getString(6)!!,
      cursor.getString(7)!!,
      cursor.getString(8)!!,
      cursor.getString(9),
      cursor.getLong(10)
    )
  }

  /**
   * Same mapping as selectAssociated, but keyed by news id.
   */
  fun selectWithNewsId(newsId: String): Query<Video2> = selectWithNewsId(newsId) { id, newsId_,
      title, duration, pictureUrl, embedHtml, directUrl, htlmUrl, provider, providerId,
      parentVideoId ->
    Video2(
      id,
      newsId_,
      title,
      duration,
      pictureUrl,
      embedHtml,
      directUrl,
      htlmUrl,
      provider,
      providerId,
      parentVideoId
    )
  }

  fun <T : Any> selectWithNewsId(newsId: String, mapper: (
    id: Long,
    newsId: String,
    title: String,
    duration: Int,
    pictureUrl: String,
    embedHtml: String,
    directUrl: String,
    htlmUrl: String,
    provider: String,
    providerId: String?,
    parentVideoId: Long?
  ) -> T): Query<T> = SelectVideoWithNewsIdQuery(newsId) { cursor ->
    mapper(
      cursor.getLong(0)!!,
      cursor.getString(1)!!,
      cursor.getString(2)!!,
      cursor.getLong(3)!!.toInt(),
      cursor.getString(4)!!,
      cursor.getString(5)!!,
      cursor.getString(6)!!,
      cursor.getString(7)!!,
      cursor.getString(8)!!,
      cursor.getString(9),
      cursor.getLong(10)
    )
  }

  internal fun deleteOrphanVideos() {
    // The LEFT OUTER JOIN leaves news.apiId null for videos whose newsId has no news row. For
    // example, a video with newsId "a" and no news apiId "a" is deleted, while a matched video
    // stays.
    driver.execute(-347166603, """DELETE FROM video WHERE id IN (SELECT video.id FROM video
        |LEFT OUTER JOIN news ON news.apiId = video.newsId
        |WHERE news.apiId IS NULL)""".trimMargin(), null)
    // Queries that must be refreshed after this write.
    notifyQueries(-347166603, {database.videoQueries.associatedQueries +
        database.newsQueries.mostRecentNewsListeners + database.videoQueries.newsIdQueries +
        database.videoQueries.newsQueries + database.videoQueries.videoQueries +
        database.newsQueries.peopleAssociatedVideoListeners})
  }

  /**
   * With OR REPLACE, an existing row that clashes with the new one on a unique constraint is
   * deleted before the insert instead of the insert failing.
   */
  internal fun insertVideo(
    newsId: String,
    title: String,
    duration: Int,
    pictureUrl: String,
    embedHtml: String,
    directUrl: String,
    htlmUrl: String,
    provider: String,
    providerId: String?,
    parentVideoId: Long?
  ) {
    // Placeholders are bound 1 to 10 in the statement's column order; a null providerId or
    // parentVideoId is bound as SQL NULL.
    driver.execute(432275070, """INSERT OR REPLACE INTO video(newsId, title, duration, pictureUrl, embedHtml, directUrl, htlmUrl, provider, providerId, parentVideoId) VALUES (?,?,?,?,?,?,?,?,?,?)""") {
      bindString(1, newsId)
      bindString(2, title)
      bindLong(duration.toLong(), 3)
      bindString(4, pictureUrl)
      bindString(5, embedHtml)
      bindString(6, directUrl)
      bindString(7, htlmUrl)
      bindString(8, provider)
      bindString(9, providerId)
      bindLong(parentVideoId, 10)
    }
    // Notifies all six lists, so the news listeners re-run as well as the video queries.
    notifyQueries(432275070, {database.videoQueries.associatedQueries +
        database.newsQueries.mostRecentNewsListeners + database.videoQueries.newsIdQueries +
        database.videoQueries.newsQueries + database.videoQueries.videoQueries +
        database.newsQueries.peopleAssociatedVideoListeners})
  }

  /**
   * Same as insertVideo, but parentVideoId is left out of the column list, so that column takes
   * its default value.
   */
  internal fun insertVideoNoParent(
    newsId: String,
    title: String,
    duration: Int,
    pictureUrl: String,
    embedHtml: String,
    directUrl: String,
    htlmUrl: String,
    provider: String,
    providerId: String?
  ) {
    driver.execute(-1291101931, """INSERT OR REPLACE INTO video(newsId, title, duration, pictureUrl, embedHtml, directUrl, htlmUrl, provider, providerId) VALUES (?,?,?,?,?,?,?,?,?)""") {
      bindString(1, newsId)
      bindString(2, title)
      bindLong(duration.toLong(), 3)
      bindString(4, pictureUrl)
      bindString(5, embedHtml)
      bindString(6, directUrl)
      bindString(7, htlmUrl)
      bindString(8, provider)
      bindString(9, providerId)
    }
    notifyQueries(-1291101931, {database.videoQueries.associatedQueries +
        database.newsQueries.mostRecentNewsListeners + database.videoQueries.newsIdQueries +
        database.videoQueries.newsQueries + database.videoQueries.videoQueries +
        database.newsQueries.peopleAssociatedVideoListeners})
  }

  /**
   * Unlike the other inserts, this one also writes the id column, so a row can be put back under a
   * known id. Under OR REPLACE, an id that clashes with a unique key replaces that row.
   */
  internal fun insertVideoWithId(
    id: Long?,
    newsId: String,
    title: String,
    duration: Int,
    pictureUrl: String,
    embedHtml: String,
    directUrl: String,
    htlmUrl: String,
    provider: String,
    providerId: String?,
    parentVideoId: Long?
  ) {
    driver.execute(-1911409505, """INSERT OR REPLACE INTO video(id, newsId, title, duration, pictureUrl, embedHtml, directUrl, htlmUrl, provider, providerId, parentVideoId) VALUES (?,?,?,?,?,?,?,?,?,?,?)""") {
      bindLong(id, 1)
      bindString(2, newsId)
      bindString(3, title)
      bindLong(duration.toLong(), 4)
      bindString(5, pictureUrl)
      bindString(6, embedHtml)
      bindString(7, directUrl)
      bindString(8, htlmUrl)
      bindString(9, provider)
      bindString(10, providerId)
      bindLong(parentVideoId, 11)
    }
    notifyQueries(-1911409505, {database.videoQueries.associatedQueries +
        database.newsQueries.mostRecentNewsListeners + database.videoQueries.newsIdQueries +
        database.videoQueries.newsQueries + database.videoQueries.videoQueries +
        database.newsQueries.peopleAssociatedVideoListeners})
  }

  /**
   * Registered in newsIdQueries, so every write that notifies that list makes this query re-run.
   */
  inner class SelectVideoWithNewsIdQuery<out T : Any>(
    val newsId: String?,
    mapper: (SqlCursor) -> T
  ) : Query<T>(newsIdQueries, mapper) {
    /**
     * SQL "= NULL" matches nothing, so a null newsId switches to "IS ?" to match rows whose newsId
     * is NULL. LIMIT 1 returns at most one row, and 1 is the number of bound parameters.
     */
    override fun execute(): SqlCursor = driver.executeQuery(null, """SELECT * FROM video WHERE newsId ${if (newsId == null) "IS" else "="} ? LIMIT 1""",
        1) {
      bindString(1, newsId)
    }

    override fun toString(): String = "Video.sq:selectVideoWithNewsId"
  }

  /**
   * Registered in associatedQueries, a list that every write here notifies.
   */
  inner class SelectVideosAssociatedQuery<out T : Any>(
    val parentVideoId: Long?,
    mapper: (SqlCursor) -> T
  ) : Query<T>(associatedQueries, mapper) {
    /**
     * Uses the same IS/= switch: a null parentVideoId lists videos with no parent, while 5 lists
     * every video whose parentVideoId is 5, with no row limit.
     */
    override fun execute(): SqlCursor = driver.executeQuery(null, """SELECT * FROM video WHERE parentVideoId ${if (parentVideoId == null) "IS" else "="} ?""",
        1) {
      bindLong(parentVideoId, 1)
    }

    override fun toString(): String = "Video.sq:selectVideosAssociated"
  }
}
