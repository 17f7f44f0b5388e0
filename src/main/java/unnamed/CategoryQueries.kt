package unnamed

import com.squareup.sqldelight.TransacterImpl
import com.squareup.sqldelight.db.SqlDriver

/**
 * Writes of the category table (an article category: its resource id and title), which the article
 * cache empties with the articles ([NewsDataSourceImpl.deleteAll]).
 */
class CategoryQueries(
    val database: NewsDatabase,
    val driver: SqlDriver
) : TransacterImpl(driver) {

    /** Deletes every category. */
    fun deleteAll() {
        driver.execute(IDENTIFIER_DELETE_ALL, "DELETE FROM category", 0)
    }

    private companion object {
        /** Statement identifier for the driver's statement cache. */
        const val IDENTIFIER_DELETE_ALL = 1730529412
    }
}
