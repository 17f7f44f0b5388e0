/*
 * Gathers the listener lists of twenty-one news queries into one list on every call, caching
 * nothing between calls. The lists are read through source.database.newsQueries, not from source's
 * own members. They are merged pairwise with ListUtils.plus, twenty merges in all. Each merge
 * passes the next query's listeners first and the running result second. The chain starts with
 * selectFromIdListeners and newsListeners and ends with pictureFromPathListeners.
 */
package unnamed

class ListMergeSupplier(
    val source: NewsQueries,
) : () -> List<Any> {
    override fun invoke(): List<Any> {
        // These are property reads on each invoke, so a list that is replaced on the query object
        // after the supplier is built is still picked up.
        val results = source.database.newsQueries.newsListeners
        val results2 = source.database.newsQueries.selectFromIdListeners
        val a = ListUtils.plus(results2, results)
        val results3 = source.database.newsQueries.orderedNewsListeners
        val b = ListUtils.plus(results3, a)
        val results4 = source.database.newsQueries.tagNewsListeners
        val c = ListUtils.plus(results4, b)
        val results5 = source.database.newsQueries.newsForPeopleListeners
        val d = ListUtils.plus(results5, c)
        val results6 = source.database.newsQueries.favoritePeopleListeners
        val e = ListUtils.plus(results6, d)
        val results7 = source.database.newsQueries.peopleAssociatedSlideshowListeners
        val f = ListUtils.plus(results7, e)
        val results8 = source.database.newsQueries.mostRecentNewsListeners
        val g = ListUtils.plus(results8, f)
        val results9 = source.database.newsQueries.favoritePeopleWindowListeners
        val h = ListUtils.plus(results9, g)
        val results10 = source.database.newsQueries.idExistListeners
        val i = ListUtils.plus(results10, h)
        val results11 = source.database.newsQueries.pictureFromIdListeners
        val j = ListUtils.plus(results11, i)
        val results12 = source.database.newsQueries.associatedSlideshowListeners
        val k = ListUtils.plus(results12, j)
        val results13 = source.database.newsQueries.peopleAssociatedVideoListeners
        val l = ListUtils.plus(results13, k)
        val results14 = source.database.newsQueries.mainPeopleNewsListeners
        val m = ListUtils.plus(results14, l)
        val results15 = source.database.newsQueries.associatedNewsListeners
        val n = ListUtils.plus(results15, m)
        val results16 = source.database.newsQueries.newsForSectionListeners
        val o = ListUtils.plus(results16, n)
        val results17 = source.database.newsQueries.peopleAssociatedListeners
        val p = ListUtils.plus(results17, o)
        val results18 = source.database.newsQueries.peopleAssociatedLimitListeners
        val q = ListUtils.plus(results18, p)
        val results19 = source.database.newsQueries.countFavoritePeopleListeners
        val r = ListUtils.plus(results19, q)
        val results20 = source.database.newsQueries.pathExistListeners
        val s = ListUtils.plus(results20, r)
        val results21 = source.database.newsQueries.pictureFromPathListeners
        // The last merge is returned directly; to include another query, read its listeners and
        // add one more plus step in the same shape.
        return ListUtils.plus(results21, s)
    }
}
