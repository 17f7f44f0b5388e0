package unnamed

/**
 * Takes no arguments and returns every people-related listener list to notify after a change.
 */
class AllQueriesProvider(val newsQueries: NewsToNewsQueries) : LambdaBase2(0), ResultFunction<Any> {

    // All listener lists to notify after a change
    override fun invoke(): Any {
        // A query that reads this data must have its listener list added here, or its listeners
        // are not notified.
        return newsQueries.database.run {
            peopleDao.favoriteNewsListeners +
                peopleDao.pictureFromIdListeners +
                peopleDao.newsSectionListeners +
                peopleDao.associatedSlideshowListeners +
                peopleDao.peopleAssociatedListeners +
                peopleDao.mostRecentNewsListeners +
                peopleDao.peopleAssociatedLimitListeners +
                peopleDao.idExistListeners +
                peopleDao.favoritePeopleListeners +
                peopleDao.selectFromIdListeners +
                peopleDao.orderedNewsListeners +
                peopleDao.insertNewsFull +
                peopleDao.associatedNewsListeners +
                peopleDao.favoritePeopleWindowListeners +
                peopleDao.pictureFromPathListeners +
                peopleDao.pathExistListeners +
                peopleDao.tagNewsListeners +
                peopleDao.countFavoritePeopleListeners +
                peopleDao.insertNews +
                peopleDao.newsForSectionListeners +
                peopleDao.topNewsListeners
        }
    }
}
