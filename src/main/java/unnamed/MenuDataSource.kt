/*
 * Stores and reads menu items through the database's menu queries. Saving runs in a transaction, a
 * single lookup runs on the IO dispatcher, and the full menu is exposed as a flow.
 */
package unnamed

import com.squareup.sqldelight.runtime.coroutines.asFlow
import com.squareup.sqldelight.runtime.coroutines.mapToList
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.withContext
import tv.zenbetix.people.data.network.pojo.MenuItem

class MenuDataSource(

    val database: ServiceLocator,
    private val appDispatchers: CoroutineDispatchers

) : MenuSource {

    /**
     * Runs on the caller's thread, since no dispatcher is switched here.
     */
    override fun saveMenu(defaultColor: Int, items: List<MenuItem>) {
        // The items are saved through one transaction object, with the colour for items without one.
        database.menuQueries.transaction(false, SaveMenuItemsTransaction(items, this, defaultColor))
    }

    override suspend fun getMenuItem(id: Long): db_menu {
        return withContext(appDispatchers.ioDispatcher) {
            // executeAsOne throws when the id matches no row or more than one.
            database.menuQueries.selectMenuItem(id).executeAsOne()
        }
    }

    /**
     * Re-runs the query and emits the whole list again after each change to the queried table.
     */
    override fun observeMenu(): Flow<List<db_menu>> {
        return database.menuQueries.selectMenus()
                .asFlow()
                .mapToList()
    }
}
