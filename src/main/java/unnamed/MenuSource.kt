package unnamed

import kotlinx.coroutines.flow.Flow
import tv.zenbetix.people.data.network.pojo.MenuItem

/**
 * The menu sections of the app (the `db_menu` table): AppService saves the menu JSON through it,
 * and the home screen reads one section or watches the whole visible menu.
 */
interface MenuSource {

    /**
     * Stores the menu in the order given: changed items are updated, new ones inserted, and the
     * visible items missing from the list are dropped. An item without a usable colour gets
     * defaultColor.
     */
    fun saveMenu(defaultColor: Int, items: List<MenuItem>)

    /**
     * The stored section with this id.
     */
    suspend fun getMenuItem(id: Long): db_menu

    /**
     * The visible sections in menu order, emitted again on every change.
     */
    fun observeMenu(): Flow<List<db_menu>>
}
