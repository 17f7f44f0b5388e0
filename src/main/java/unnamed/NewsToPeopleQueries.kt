/*
 * Writes the links between people and news articles in the news_to_people table through the
 * SQLDelight driver. Each of the three writes runs one statement under a fixed identifier. It then
 * gives notifyQueries a function that gathers the listeners of four queries reading that table:
 * three from the news queries and one from the people queries. Their observers then re-run. Those
 * lists are read only when the function is invoked.
 */
package unnamed

import com.squareup.sqldelight.Query
import com.squareup.sqldelight.TransacterImpl
import com.squareup.sqldelight.db.SqlDriver

class NewsToPeopleQueries(
    val database: NewsDatabase,
    val driver: SqlDriver
) : TransacterImpl(driver) {
    /**
     * INSERT OR IGNORE skips, without error, a row that would break a table constraint, and the
     * listeners are still notified afterwards.
     */
    fun insertNewsToPeople(peopleId: String, newsId: String) {
        // The identifier keys both the driver's cached statement and the notification for this
        // write, so it must stay unique to this SQL.
        val identifier = -380580970
        driver.execute(identifier, """INSERT OR IGNORE INTO news_to_people(people_id, news_id) VALUES(?, ?)""") {
            bindString(1, peopleId)
            bindString(2, newsId)
        }

        // Listeners of the queries that read news_to_people
        class InsertPeopleListQuery : () -> List<Query<*>> {
            override fun invoke(): List<Query<*>> {
                return database.run {
                    newsQueries.favoritePeopleListeners +
                        newsQueries.favoritePeopleWindowListeners +
                        peopleQueries.shortPeopleOfNewsListeners +
                        newsQueries.countFavoritePeopleListeners
                }
            }
        }

        notifyQueries(identifier, InsertPeopleListQuery())
    }

    /**
     * Removes every article link of the given person, and a person with no links is not an error.
     */
    fun deleteByPeopleId(people_id: String) {
        val identifier = -371314369
        driver.execute(identifier, """DELETE FROM news_to_people WHERE people_id = ?""") {
            bindString(1, people_id)
        }

        // Listeners of the queries that read news_to_people
        class PeopleListQuery : () -> List<Query<*>> {
            override fun invoke(): List<Query<*>> {
                return database.run {
                    newsQueries.favoritePeopleListeners +
                        newsQueries.favoritePeopleWindowListeners +
                        peopleQueries.shortPeopleOfNewsListeners +
                        newsQueries.countFavoritePeopleListeners
                }
            }
        }

        notifyQueries(identifier, PeopleListQuery())
    }

    /**
     * Moves the article links of a person to its new id (the people migration); the listeners of
     * the queries that read news_to_people are told, as after the other writes.
     */
    fun updatePeopleId(newId: String, oldId: String) {
        val identifier = -1042273866
        // UPDATE OR IGNORE skips each row whose new value would break a constraint, leaving that
        // row under oldId.
        driver.execute(identifier, """UPDATE OR IGNORE news_to_people SET people_id = ? WHERE people_id = ?""") {
            bindString(1, newId)
            bindString(2, oldId)
        }
        // The listener source here is a lambda instead of a local class, but it gathers the same
        // four lists.
        notifyQueries(identifier) {
            database.run {
                newsQueries.favoritePeopleListeners +
                    newsQueries.favoritePeopleWindowListeners +
                    peopleQueries.shortPeopleOfNewsListeners +
                    newsQueries.countFavoritePeopleListeners
            }
        }
    }
}
