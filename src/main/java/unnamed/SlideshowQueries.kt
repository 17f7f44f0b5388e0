/*
 * Runs SQL against the db_slideshow table through a SQLDelight driver: an insert that skips
 * conflicting rows, a lookup by id, and an update of url, websiteUrl and hash. Lookups are Query
 * objects registered in queryListeners. Each write calls notifyQueries after the statement so that
 * listening queries can re-read.
 */
package unnamed

import com.squareup.sqldelight.Query
import com.squareup.sqldelight.TransacterImpl
import com.squareup.sqldelight.db.SqlCursor
import com.squareup.sqldelight.db.SqlDriver
import java.util.concurrent.CopyOnWriteArrayList

class SlideshowQueries(
    val database: NewsDatabase,
    val driver: SqlDriver,
) : TransacterImpl(driver) {
    /**
     * Copy-on-write lets queries register or leave while a notification is iterating the list.
     */
    val queryListeners: CopyOnWriteArrayList<Query<*>> = CopyOnWriteArrayList()

    inner class SelectFromIdQuery<T : Any>(
        val id: String,
        mapper: (SqlCursor) -> T,
    ) : Query<T>(queryListeners, mapper) {
        // Each execute runs the statement again with id bound to the single placeholder.
        override fun execute(): SqlCursor =
            driver.executeQuery(
                identifier = 1070627934,
                sql = "SELECT * FROM db_slideshow WHERE id = ?",
                parameters = 1,
            ) {
                bindString(1, id)
            }

        override fun toString(): String = "Slideshow.sq:selectFromId"
    }

    fun insertSlideshow(
        width: Int,
        height: Int,
        hash: Int,
        id: String,
        title: String?,
        url: String?,
        websiteUrl: String?,
        imageUrl: String?,
        imageUrlTemplate: String?,
    ) {
        // OR IGNORE turns an insert that would break a uniqueness constraint into a silent no-op.
        driver.execute(
            identifier = 1523886729,
            sql = "INSERT OR IGNORE INTO db_slideshow(id, title, url, websiteUrl, imageUrl, width, height, imageUrlTemplate, hash) VALUES (?,?,?,?,?,?,?,?,?)",
            InsertSlideshowBinder(width, height, hash, id, title, url, websiteUrl, imageUrl, imageUrlTemplate),
        )
        notifyQueries(1523886729, ConfigValueSupplier(this))
    }

    fun selectFromId(id: String): SelectFromIdQuery<Any> = SelectFromIdQuery(id, CursorRowMapper2())

    fun updateHash(
        hash: Int,
        hash_: Int,
        url: String?,
        websiteUrl: String?,
        id: String,
    ) {
        // The hash != ? condition leaves rows alone whose stored hash already matches.
        driver.execute(
            identifier = -84705535,
            sql = "UPDATE db_slideshow SET url = ?, websiteUrl = ?, hash = ? WHERE id = ? AND hash != ?",
            UpdateSlideshowBinder(hash, hash_, url, websiteUrl, id),
        )
        notifyQueries(-84705535, DescriptorGetter(this))
    }
}
