package unnamed

import com.squareup.sqldelight.TransacterImpl
import com.squareup.sqldelight.db.SqlDriver

/**
 * Writes of the people_rate table: the position of each person of the top-rated people list, which
 * [PeopleQueries.selectTopRatedPeople] reads back in order. A page of the list is stored from its
 * first position on; the first page replaces the whole list ([clear] before it).
 */
class PeopleRateQueries(
    val database: NewsDatabase,
    val driver: SqlDriver
) : TransacterImpl(driver) {

    /** Forgets every stored position. */
    fun clear() {
        driver.execute(IDENTIFIER_CLEAR, "DELETE FROM people_rate", 0)
        notifyQueries(IDENTIFIER_CLEAR) { database.peopleQueries.topRatedPeopleListeners }
    }

    /** Stores person [peopleId] (the person's apiId) at [position], in place of its earlier one. */
    fun insert(position: Int, peopleId: String) {
        driver.execute(
            IDENTIFIER_INSERT,
            "INSERT OR REPLACE INTO people_rate(id, position) VALUES (?, ?)",
            2
        ) {
            bindString(1, peopleId)
            bindLong(2, position.toLong())
        }
        notifyQueries(IDENTIFIER_INSERT) { database.peopleQueries.topRatedPeopleListeners }
    }

    private companion object {
        /** Statement identifiers for the driver's statement cache, distinct from the others'. */
        const val IDENTIFIER_CLEAR = 1_307_512_401
        const val IDENTIFIER_INSERT = 1_307_512_402
    }
}
