/*
 * Joins the twenty-one listener lists of the database's news query set into one list, so that a
 * single call yields every observer that a write to the news data must notify.
 */
package unnamed

import kotlin.jvm.internal.Lambda

/**
 * Acts as a zero-argument function, and the NewsToNewsQueries instance is used only to reach the
 * shared database.
 */
class AllQueriesProvider(val newsQueries: NewsToNewsQueries) : Lambda<Any>(0), ResultFunction<Any> {

    // All listener lists to notify after a change
    override fun invoke(): Any {
        return newsQueries.database.newsQueries.run {
            // Each plus builds a new list in this order and keeps duplicates, so a query
            // registered in two lists is notified twice.
            newsListeners +
                pictureFromIdListeners +
                mainPeopleNewsListeners +
                associatedSlideshowListeners +
                peopleAssociatedListeners +
                mostRecentNewsListeners +
                peopleAssociatedLimitListeners +
                idExistListeners +
                favoritePeopleListeners +
                selectFromIdListeners +
                orderedNewsListeners +
                peopleAssociatedSlideshowListeners +
                associatedNewsListeners +
                favoritePeopleWindowListeners +
                pictureFromPathListeners +
                pathExistListeners +
                tagNewsListeners +
                countFavoritePeopleListeners +
                peopleAssociatedVideoListeners +
                newsForSectionListeners +
                newsForPeopleListeners
        }
    }
}
