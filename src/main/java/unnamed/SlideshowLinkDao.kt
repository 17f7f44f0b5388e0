/*
 * Writes rows of db_slideshow_link through the driver, then notifies the listening queries so they
 * reload.
 */
package unnamed

import com.squareup.sqldelight.TransacterImpl
import com.squareup.sqldelight.db.SqlDriver

class SlideshowLinkDao(
	val database: NewsDatabase,
	private val driver: SqlDriver
) : TransacterImpl(driver) {

    /**
     * Removes each link of one slideshow whose associated id is not in associatedIds.
     * createArguments builds one placeholder per id.
     */
    fun deleteAssociatedLinks(news_with_slideshow_id: String, associatedIds: ArrayList<String>) {
        driver.execute(
            null,
            "DELETE FROM db_slideshow_link WHERE news_with_slideshow_id = ? AND associated_news_with_slideshow_id NOT IN ${
                createArguments(associatedIds.size)
            }",
            StatementBinder5(news_with_slideshow_id, associatedIds)
        )
        notifyQueries(-1416110672, DeleteLinksQueries(this))
    }

    /**
     * With INSERT OR IGNORE, a duplicate pair is a no-op instead of an error.
     */
    fun insertLink(news_with_slideshow_id: String, associated_news_with_slideshow_id: String) {
        driver.execute(
            1201604792,
            "INSERT OR IGNORE INTO db_slideshow_link(news_with_slideshow_id, associated_news_with_slideshow_id) VALUES (?,?)",
            LinkInsertBinding(news_with_slideshow_id, associated_news_with_slideshow_id)
        )
        notifyQueries(1201604792) { database.newsQueries.associatedSlideshowListeners }
    }
}
