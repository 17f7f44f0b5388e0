/*
 * Runs the owner database's selectFavoriteApiIds query synchronously and returns all its rows as a
 * list of strings.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope

class FavoritePeopleIdQuery(val owner: PeopleRepositoryImpl) : suspend (CoroutineScope) -> List<String> {
    override suspend fun invoke(scope: CoroutineScope): List<String> {
        return owner.database.peopleQueries.selectFavoriteApiIds().executeAsList()
    }
}
