/*
 * Returns, on each call, one list that joins the listener lists of the people and news queries on
 * sourceState's database. The order is fixed as written and nothing is deduplicated, so a listener
 * registered on two queries appears twice.
 */
package unnamed

import kotlin.jvm.internal.Lambda

class CombinedListCollector(
    val sourceState: PeopleQueries
) : Lambda<List<Any?>>(0), Function0<List<Any?>> {
    override fun invoke(): List<Any?> {
        // Each + builds a new list, so the result is a snapshot: a listener registered on any
        // query after this call is not in it.
        return sourceState.database.let { db ->
            db.peopleQueries.favoritePeopleCountListeners +
                db.peopleQueries.favoriteApiIdListeners +
                db.peopleQueries.peopleOfRelatedListeners +
                db.peopleQueries.favoritePeopleListeners +
                db.peopleQueries.relationshipOfPeopleListeners +
                db.peopleQueries.topRatedPeopleListeners +
                db.newsQueries.favoritePeopleListeners +
                db.peopleQueries.allPeopleIdListeners +
                db.peopleQueries.allPeopleListeners +
                db.peopleQueries.selectPeopleFromPathListeners +
                db.newsQueries.favoritePeopleWindowListeners +
                db.peopleQueries.findPeopleListeners +
                db.peopleQueries.peopleExistListeners +
                db.peopleQueries.shortPeopleOfNewsListeners +
                db.peopleQueries.shortPeopleSelectListeners +
                db.peopleQueries.pendingFavoritePeopleListeners +
                db.peopleQueries.selectPeopleListeners +
                db.newsQueries.countFavoritePeopleListeners +
                db.peopleQueries.relationshipToFavoritePeopleListeners
        }
    }
}
