/*
 * Runs SQL against the db_menu table through a SqlDriver. After each write it tells the registered
 * Query objects to re-run. Both reads map a row the same way and decode infeedAdAlias with the
 * config adapter, which the writes use to encode it. insertMenu, updateMenu and deleteMissingMenus
 * each notify itemListeners and menuListeners. noChanges is meaningful only when run right after
 * the write it checks.
 */
package unnamed

import com.squareup.sqldelight.Query
import com.squareup.sqldelight.TransacterImpl
import com.squareup.sqldelight.db.SqlCursor
import com.squareup.sqldelight.db.SqlDriver
import java.util.concurrent.CopyOnWriteArrayList

class MenuQueries(
    val database: NewsDatabase,
    val driver: SqlDriver,
) : TransacterImpl(driver) {
    /**
     * selectMenus queries register here; copy-on-write lets notification iterate while queries
     * subscribe or unsubscribe.
     */
    val menuListeners: MutableList<Query<*>> = CopyOnWriteArrayList()

    val itemListeners: MutableList<Query<*>> = CopyOnWriteArrayList()

    val noChangesListeners: MutableList<Query<*>> = CopyOnWriteArrayList()

    /**
     * Column indexes must follow db_menu's column order, where deeplink comes last (the column was
     * added by a migration). The text columns but title may be null; index 3 is decoded by the
     * adapter. Indexes 5 to 7 are narrowed to Int.
     */
    fun selectMenuItem(id: Long): MenuItemQuery<db_menu> = MenuItemQuery(id) { cursor ->
        db_menu(
            cursor.getLong(0)!!,
            cursor.getString(1)!!,
            cursor.getString(2),
            cursor.getString(3)?.let { database.config.infeedAdAliasAdapter.decode(it) },
            cursor.getString(4),
            cursor.getString(9),
            cursor.getLong(5)!!.toInt(),
            cursor.getLong(6)!!.toInt(),
            cursor.getLong(7)!!.toInt(),
            cursor.getLong(8)!!
        )
    }

    /**
     * Shares the row mapping of selectMenuItem, so a column change must be made in both; rows with
     * hidden other than 0 are left out.
     */
    fun selectMenus(): Query<db_menu> = Query(-711153450, menuListeners, driver, "Menu.sq",
            "select_menu", "SELECT * FROM db_menu WHERE hidden = 0 ORDER BY position ASC") { cursor ->
        db_menu(
            cursor.getLong(0)!!,
            cursor.getString(1)!!,
            cursor.getString(2),
            cursor.getString(3)?.let { database.config.infeedAdAliasAdapter.decode(it) },
            cursor.getString(4),
            cursor.getString(9),
            cursor.getLong(5)!!.toInt(),
            cursor.getLong(6)!!.toInt(),
            cursor.getLong(7)!!.toInt(),
            cursor.getLong(8)!!
        )
    }

    fun insertMenu(
        id: Long?,
        title: String,
        filter: String?,
        infeedAdAlias: List<String>?,
        analyticsId: String?,
        deeplink: String?,
        color: Int,
        position: Int,
        hash_code: Int,
    ) {
        // INSERT OR IGNORE skips a conflicting row without error. bindLong receives the value
        // first and the index second, unlike bindString.
        driver.execute(1713563225, "INSERT OR IGNORE INTO db_menu(id, title, filter, infeedAdAlias, analyticsId, deeplink, color, position, hash_code) VALUES (?,?,?,?,?,?,?,?,?)") {
            bindLong(id, 1)
            bindString(2, title)
            bindString(3, filter)
            // A null list is stored as NULL.
            bindString(4, infeedAdAlias?.let { database.config.infeedAdAliasAdapter.encode(it) })
            bindString(5, analyticsId)
            bindString(6, deeplink)
            bindLong(color.toLong(), 7)
            bindLong(position.toLong(), 8)
            bindLong(hash_code.toLong(), 9)
        }
        notifyQueries(1713563225){database.menuQueries.itemListeners + database.menuQueries.menuListeners}
    }

    fun updateMenu(
        title: String,
        filter: String?,
        infeedAdAlias: List<String>?,
        analyticsId: String?,
        deeplink: String?,
        color: Int,
        position: Int,
        hash_code: Int,
        id: Long,
        hash_code_: Int,
    ) {
        // The hash_code != ? guard skips rows whose stored hash equals hash_code_. For example,
        // stored 42 with hash_code_ 42 changes nothing, and noChanges then returns true. A changed
        // row is also un-hidden.
        driver.execute(211945577, "UPDATE db_menu SET title = ?, filter = ?, infeedAdAlias = ?, analyticsId = ?, deeplink = ?, color = ?, position = ?, hash_code = ?, hidden = 0 WHERE id = ? AND hash_code != ?") {
            bindString(1, title)
            bindString(2, filter)
            bindString(3, infeedAdAlias?.let { database.config.infeedAdAliasAdapter.encode(it) })
            bindString(4, analyticsId)
            bindString(5, deeplink)
            bindLong(color.toLong(), 6)
            bindLong(position.toLong(), 7)
            bindLong(hash_code.toLong(), 8)
            bindLong(id, 9)
            bindLong(hash_code_.toLong(), 10)
        }
        notifyQueries(211945577){database.menuQueries.itemListeners + database.menuQueries.menuListeners}
    }

    fun deleteMissingMenus(list: List<Long>) {
        // One placeholder per id, so three ids give (?,?,?); bind indexes are 1-based, hence index
        // + 1.
        val ids = createArguments(list.size)
        // A null identifier keeps the driver from caching this statement, whose text varies with
        // the list size. Hidden rows survive even when their id is absent.
        driver.execute(null, """DELETE FROM db_menu WHERE id NOT IN $ids AND hidden = 0""") {
            list.forEachIndexed { index, item ->
                bindLong(item, index + 1)
            }
        }
        notifyQueries(221266066){database.menuQueries.itemListeners + database.menuQueries.menuListeners}
    }

    /**
     * changes() counts rows touched by the latest INSERT, UPDATE or DELETE on the connection; the
     * comparison yields 1, hence true, when none were touched.
     */
    fun noChanges(): Query<Boolean> = Query(-395581226, noChangesListeners, driver, "Menu.sq", "noChanges", "SELECT changes() == 0", { cursor ->
        cursor.getLong(0)!! == 1L
    })

    /**
     * Needs its own class because execute binds the id; it registers in itemListeners so writes
     * re-run it.
     */
    inner class MenuItemQuery<out T : Any>(
        val id: Long,
        mapper: (SqlCursor) -> T,
    ) : Query<T>(itemListeners, mapper) {
        override fun execute(): SqlCursor = driver.executeQuery(1822793948, "SELECT * FROM db_menu WHERE id = ?", 1)  {
            bindLong(id, 1)
        }

        override fun toString(): String = "Menu.sq:select_menu_item"
    }
}
