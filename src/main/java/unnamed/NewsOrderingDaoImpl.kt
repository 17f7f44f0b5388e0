package unnamed

import com.squareup.sqldelight.TransacterImpl
import com.squareup.sqldelight.db.SqlDriver

/**
 * The news_ordering statement holder that [ServiceLocator] exposes as `newsOrderingDao`. Its
 * statements join it as their callers come in; it offers the transactions of [TransacterImpl] on
 * the shared driver of [database].
 */
class NewsOrderingDaoImpl(
    val database: NewsDatabase,
    val driver: SqlDriver
) : TransacterImpl(driver) {

    /**
     * Lists the stored article [newsApiId] in the list [contentType] (1: the news of the followed
     * stars), in place of the list it was in; the lists' queries are told.
     */
    fun insertOrdering(newsApiId: String, contentType: Long) {
        val identifier = 1404372715
        driver.execute(identifier, """INSERT OR REPLACE INTO news_ordering(newsApiId, contentType) VALUES(?, ?)""", 2) {
            bindString(1, newsApiId)
            bindLong(2, contentType)
        }
        notifyQueries(identifier) {
            database.newsQueries.favoritePeopleListeners + database.newsQueries.favoritePeopleWindowListeners
        }
    }

    /**
     * Lists the stored article [newsApiId] last in the list [contentType] (0: the search
     * results), in place of the list it was in; the ordered list's query is told.
     */
    fun appendOrdering(newsApiId: String, contentType: Long) {
        val identifier = 1404372716
        driver.execute(
            identifier,
            """INSERT OR REPLACE INTO news_ordering(newsApiId, contentType, position)
            |VALUES(?, ?, COALESCE((SELECT MAX(position) + 1 FROM news_ordering WHERE contentType = ?), 0))""".trimMargin(),
            3
        ) {
            bindString(1, newsApiId)
            bindLong(2, contentType)
            bindLong(3, contentType)
        }
        notifyQueries(identifier) { database.newsQueries.orderedNewsListeners }
    }

    /** Empties the list [contentType] (0: the search results); the ordered list's query is told. */
    fun deleteOrdering(contentType: Long) {
        val identifier = 1404372717
        driver.execute(identifier, """DELETE FROM news_ordering WHERE contentType = ?""", 1) {
            bindLong(1, contentType)
        }
        notifyQueries(identifier) { database.newsQueries.orderedNewsListeners }
    }
}
