package unnamed

import com.squareup.sqldelight.Query

/**
 * Gathers the listener lists to notify after a write to the people table: every people query but
 * noChanges, plus the news queries that join people to pick the news of favorite people. The same
 * set as the write methods of [PeopleQueries] gather inline.
 */
class PeopleQueriesNotifier(private val queries: PeopleQueries) : () -> List<Query<*>> {
    override fun invoke(): List<Query<*>> {
        val people = queries.database.peopleQueries
        val news = queries.database.newsQueries
        return people.favoritePeopleCountListeners +
            people.favoriteApiIdListeners +
            people.peopleOfRelatedListeners +
            people.favoritePeopleListeners +
            people.relationshipOfPeopleListeners +
            people.topRatedPeopleListeners +
            news.countFavoritePeopleListeners +
            people.allPeopleIdListeners +
            people.allPeopleListeners +
            people.selectPeopleFromPathListeners +
            news.favoritePeopleWindowListeners +
            people.findPeopleListeners +
            people.peopleExistListeners +
            people.shortPeopleOfNewsListeners +
            people.shortPeopleSelectListeners +
            people.pendingFavoritePeopleListeners +
            people.selectPeopleListeners +
            news.favoritePeopleListeners +
            people.relationshipToFavoritePeopleListeners
    }
}
