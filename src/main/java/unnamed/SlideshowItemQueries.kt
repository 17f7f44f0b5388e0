/*
 * Reads and writes the db_slideshow_item table through a SqlDriver. It offers row and existence
 * queries per slideshow, insert, delete and update, and a check of whether the last statement
 * changed rows. Each query class registers in its own listener list. Every write then calls
 * notifyQueries with the select and has lists of database.slideshowItemQueries so those queries
 * re-run, while changesQueries is not notified. A null slideshowId swaps = for IS in the SQL,
 * because = never matches NULL.
 */
package unnamed

import com.squareup.sqldelight.Query
import com.squareup.sqldelight.TransacterImpl
import com.squareup.sqldelight.db.SqlCursor
import com.squareup.sqldelight.db.SqlDriver
import java.util.concurrent.CopyOnWriteArrayList

class SlideshowItemQueries(
  private val database: NewsDatabase,
  private val driver: SqlDriver
) : TransacterImpl(driver) {
  val selectQueries: CopyOnWriteArrayList<Query<*>> = CopyOnWriteArrayList()

  val hasQueries: CopyOnWriteArrayList<Query<*>> = CopyOnWriteArrayList()

  val changesQueries: CopyOnWriteArrayList<Query<*>> = CopyOnWriteArrayList()

  fun getSlideshowItems(slideshowId: String?) = SelectSlideshowItemsQuery(slideshowId, SlideshowItemMapper())

  fun hasSlideshowItems(slideshowId: String?) = HasSlideshowItemsQuery(slideshowId, BooleanCursorMapper)

  fun insertSlideshowItem(
    title: String?,
    imageUrl: String?,
    position: Int,
    width: Int,
    height: Int,
    imageUrlTemplate: String?,
    slideshowId: String?,
    hash: Int
  ) {
    // INSERT OR IGNORE skips, without error, a row that would violate a constraint, yet listeners
    // are still notified.
    driver.execute(103547064, """
    |INSERT OR IGNORE INTO db_slideshow_item(title, imageUrl, isFromSlideshow, position, width, height, imageUrlTemplate, slideshowId, hash) VALUES (?,?,?,?,?,?,?,?,?)
    """.trimMargin(), InsertSlideshowItemBinder(title, imageUrl, position, width, height, imageUrlTemplate, slideshowId, hash))
    notifyQueries(103547064) {
      database.slideshowItemQueries.selectQueries + database.slideshowItemQueries.hasQueries
    }
  }

  fun deleteSlideshowItems(slideshowId: String?, id: ArrayList<String>) {
    val idIndexes = createArguments(count = id.size)
    // Deletes the slideshow's rows whose imageUrl is not in id. For two urls the clause is NOT IN
    // (?, ?), bound at indexes 2 and 3 after slideshowId at 1. An empty id gives NOT IN (), which
    // SQLite treats as true, deleting all of the slideshow's rows.
    driver.execute(null, """DELETE FROM db_slideshow_item WHERE slideshowId ${ if (slideshowId == null) "IS" else "=" } ? AND imageUrl NOT IN $idIndexes""") {
      var parameterIndex = 1
      bindString(parameterIndex++, slideshowId)
      id.forEach { id_ ->
        bindString(parameterIndex++, id_)
      }
    }
    notifyQueries(541490281) {
      database.slideshowItemQueries.selectQueries + database.slideshowItemQueries.hasQueries
    }
  }

  fun updateSlideshowItem(
    title: String?,
    newImageUrl: String?,
    newImageUrlTemplate: String?,
    width: Int,
    height: Int,
    hash: Int,
    imageUrl: String?,
    hash_: Int
  ) {
    // Changes only rows matched by the old imageUrl whose stored hash differs from hash_. With
    // equal hashes nothing is written, and selectChanges then yields true.
    driver.execute(null, "UPDATE db_slideshow_item SET title = ?, imageUrl = ?, imageUrlTemplate = ?, width = ?, height = ?, hash = ? WHERE imageUrl = ? AND hash != ?",
      UpdateSlideshowItemBinder(title, newImageUrl, newImageUrlTemplate, width, height, hash, imageUrl, hash_))
    notifyQueries(1791550632) {
      database.slideshowItemQueries.selectQueries + database.slideshowItemQueries.hasQueries
    }
  }

  fun selectChanges() = Query(-1876121550, changesQueries, driver, "SlideshowItem.sq", "noChanges", "SELECT changes() == 0", BooleanCursorMapper)

  inner class SelectSlideshowItemsQuery<out T : Any>(
    private val slideshowId: String?,
    mapper: (SqlCursor) -> T
  ) : Query<T>(selectQueries, mapper) {
    override fun execute(): SqlCursor = driver.executeQuery(null, """SELECT * FROM db_slideshow_item WHERE slideshowId ${ if (slideshowId == null) "IS" else "=" } ? ORDER BY position ASC""", 1) {
      bindString(1, slideshowId)
    }

    override fun toString(): String = "SlideshowItem.sq:getSlideshowItems"
  }

  inner class HasSlideshowItemsQuery<out T : Any>(
    private val slideshowId: String?,
    mapper: (SqlCursor) -> T
  ) : Query<T>(hasQueries, mapper) {
    override fun execute(): SqlCursor = driver.executeQuery(null, """SELECT COUNT(id) > 0 FROM db_slideshow_item WHERE slideshowId ${ if (slideshowId == null) "IS" else "=" } ?""", 1) {
      bindString(1, slideshowId)
    }

    override fun toString(): String = "SlideshowItem.sq:hasSlideshowItems"
  }
}
