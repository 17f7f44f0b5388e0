package unnamed

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.withContext

class MenuDataSource(

    private val database: ServiceLocator,
    private val appDispatchers: CoroutineDispatchers

) : MenuSource {

    override fun loadItems(userId: Int, items: List<SectionItem>) {
        // The items are saved through one transaction object, tagged with the user id.
        database.menuQueries.executeTransaction(SaveMenuItemsTransaction(items, this, userId), false)
    }

    override suspend fun getMenuItem(id: Long): SectionItem {
        // The lookup runs on the IO dispatcher, so callers may suspend from the main thread.
        return withContext(appDispatchers.ioDispatcher) {
            database.menuQueries.selectMenuItem(id).executeAsOne()
        }
    }

    override fun observeMenu(): Flow<List<SectionItem>> {
        return database.menuQueries.selectMenus()
                .asQuery()
                .asFlow()
    }
}
