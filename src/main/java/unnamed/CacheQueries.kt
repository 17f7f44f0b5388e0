package unnamed

import com.squareup.sqldelight.TransacterImpl
import com.squareup.sqldelight.db.SqlDriver

/**
 * The article cache's age-based clean-up: removes the stored articles (the news table) that are
 * older than a given age, so that old articles don't pile up. Their links stay; the lists join the
 * news table, so a link without its article shows nothing.
 */
class CacheQueries(
    val database: NewsDatabase,
    val driver: SqlDriver
) : TransacterImpl(driver) {

    /**
     * Deletes the articles published more than [maxAgeMillis] milliseconds ago; 0 deletes every
     * article published until now. The news queries are told.
     */
    fun deleteOlderThan(maxAgeMillis: Long) {
        driver.execute(IDENTIFIER_DELETE, "DELETE FROM news WHERE publicationDate <= ?", 1) {
            bindLong(1, System.currentTimeMillis() - maxAgeMillis)
        }
        notifyQueries(IDENTIFIER_DELETE) {
            val news = database.newsQueries
            news.mostRecentNewsListeners + news.orderedNewsListeners + news.tagNewsListeners +
                news.associatedNewsListeners + news.favoritePeopleListeners + news.selectFromIdListeners
        }
    }

    private companion object {
        /** Statement identifier for the driver's statement cache. */
        const val IDENTIFIER_DELETE = 1730529411
    }
}
