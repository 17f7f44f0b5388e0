/*
 * Writes rows of the tag_to_news table through the SQL driver. After each statement it notifies
 * the tagNewsListeners queries, so observers of those queries run again.
 */
package unnamed

import com.squareup.sqldelight.TransacterImpl
import com.squareup.sqldelight.db.SqlDriver

class TagNewsDao(
    private val database: NewsDatabase,
    private val queryDispatcher: SqlDriver
) : TransacterImpl(queryDispatcher) {
    public fun deleteTag(tagPath: String) {
        queryDispatcher.execute(1472921735, """DELETE FROM tag_to_news WHERE tag_path = ?""", 1) {
            bindString(1, tagPath)
        }
        // The identifier passed here is the same one given to execute for this statement.
        notifyQueries(1472921735) {
            database.newsQueries.tagNewsListeners
        }
    }

    public fun insertNewsTag(newsId: String, tagPath: String) {
        // INSERT OR IGNORE skips a row that would violate a constraint on the table, instead of
        // failing.
        queryDispatcher.execute(-254487853,
                """INSERT OR IGNORE INTO tag_to_news(news_id, tag_path) VALUES(?,?)""", 2) {
            bindString(1, newsId)
            bindString(2, tagPath)
        }
        notifyQueries(-254487853) {
            database.newsQueries.tagNewsListeners
        }
    }
}
