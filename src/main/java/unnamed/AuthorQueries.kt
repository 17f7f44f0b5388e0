/*
 * Runs writes on the author table through the SQLDelight driver. After each write it notifies the
 * picture queries of NewsQueries so their listeners re-query. Each method passes the same integer
 * identifier to execute and notifyQueries, which ties the statement to its notification.
 */
package unnamed

import com.squareup.sqldelight.TransacterImpl
import com.squareup.sqldelight.db.SqlDriver

class AuthorQueries(
        val database: NewsDatabase,
        val driver: SqlDriver
) : TransacterImpl(driver) {
    fun deleteOrphanAuthors() {
        // The IS NOT NULL filter matters: a NULL in a NOT IN list makes the test unknown for every
        // row, so nothing would be deleted.
        driver.execute(890852492,
                "DELETE FROM author WHERE id NOT IN(SELECT DISTINCT authorId FROM news WHERE authorId IS NOT NULL)",
                null)
        notifyQueries(890852492) {
            // from database
            val newsQueries = database.newsQueries
            newsQueries.pictureFromIdListeners + newsQueries.pictureFromPathListeners
        }
    }

    fun insertAuthor(
            id: String,
            fullname: String?,
            imageUrl: String?,
            imageUrlTemplate: String?,
            width: Int,
            height: Int,
            hash: Int) {
        // OR IGNORE turns a conflicting row, such as a repeated key, into a silent no-op that
        // keeps the stored row.
        driver.execute(-789382911,
                "INSERT OR IGNORE INTO author(id, fullname, imageUrl, imageUrlTemplate, width, height, hash) VALUES (?,?,?,?,?,?,?)",
                AuthorInsertBinder(id, fullname, imageUrl, imageUrlTemplate, width, height, hash))
        notifyQueries(-789382911) {
            // from database
            val newsQueries = database.newsQueries
            newsQueries.pictureFromIdListeners + newsQueries.pictureFromPathListeners
        }
    }

    fun updateAuthor(
            fullname: String?,
            imageUrl: String?,
            imageUrlTemplate: String?,
            width: Int,
            height: Int,
            hash: Int,
            id: String,
            id_: Int) {
        // The row changes only when its stored hash differs from id_. With a stored hash of 42 and
        // id_ of 42, no row is updated, yet the notification below still fires.
        driver.execute(-1259680527,
                "UPDATE author SET fullname = ?, imageUrl = ?, imageUrlTemplate = ?, width = ?, height = ?, hash = ? WHERE id = ? AND hash != ?",
                AuthorUpdateBinder(fullname, imageUrl, imageUrlTemplate, width, height, hash, id, id_))
        notifyQueries(-1259680527) {
            // from database
            val newsQueries = database.newsQueries
            newsQueries.pictureFromIdListeners + newsQueries.pictureFromPathListeners
        }
    }


}
