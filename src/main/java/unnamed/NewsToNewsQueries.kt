package unnamed

import com.squareup.sqldelight.TransacterImpl
import com.squareup.sqldelight.db.SqlDriver

/**
 * Writes of the news_to_news table, which links a parent news item to its associated news. Each
 * write notifies the news queries that join this table, so open associated-news lists re-run.
 */
class NewsToNewsQueries(
    val database: NewsDatabase,
    val driver: SqlDriver
) : TransacterImpl(driver) {

    /**
     * Removes every link under [parentNewsId], before its current associated news are written
     * again.
     */
    fun deleteByParentNewsId(parentNewsId: String) {
        driver.execute(IDENTIFIER_DELETE, "DELETE FROM news_to_news WHERE parent_news_id = ?", 1) {
            bindString(1, parentNewsId)
        }
        notifyQueries(IDENTIFIER_DELETE) { database.newsQueries.associatedNewsListeners }
    }

    /**
     * Links [newsId] under [parentNewsId]; UNIQUE(parent_news_id, news_id) with OR IGNORE makes a
     * repeated link a no-op.
     */
    fun insertLink(parentNewsId: String, newsId: String) {
        driver.execute(
            IDENTIFIER_INSERT,
            "INSERT OR IGNORE INTO news_to_news(parent_news_id, news_id) VALUES (?, ?)",
            2
        ) {
            bindString(1, parentNewsId)
            bindString(2, newsId)
        }
        notifyQueries(IDENTIFIER_INSERT) { database.newsQueries.associatedNewsListeners }
    }

    /**
     * Links the slideshow article [associatedNewsId] to the slideshow article [newsId] in
     * db_slideshow_link, which the related slideshows page reads; a repeated link is a no-op.
     */
    fun insertSlideshowLink(newsId: String, associatedNewsId: String) {
        driver.execute(
            IDENTIFIER_INSERT_SLIDESHOW,
            "INSERT OR IGNORE INTO db_slideshow_link(news_with_slideshow_id, associated_news_with_slideshow_id) VALUES (?, ?)",
            2
        ) {
            bindString(1, newsId)
            bindString(2, associatedNewsId)
        }
        notifyQueries(IDENTIFIER_INSERT_SLIDESHOW) { database.newsQueries.associatedSlideshowListeners }
    }

    private companion object {
        /** Statement identifiers, one per SQL text, for the driver's statement cache. */
        const val IDENTIFIER_DELETE = 1463522311
        const val IDENTIFIER_INSERT = 1463522312
        const val IDENTIFIER_INSERT_SLIDESHOW = 1463522313
    }
}
