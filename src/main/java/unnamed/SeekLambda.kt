/*
 * Two-argument function that asks owner's news queries for favorite-people news between
 * windowStart and windowEnd and returns their result.
 */
package unnamed

import kotlin.jvm.internal.Lambda

class SeekLambda(
    val owner: NewsDataSourceImpl
) : Function2<Long, Long, Any?>, Lambda<Any?>(2) {
    override fun invoke(windowStart: Long, windowEnd: Long): Any? {
        val dao = owner.database.newsQueries
        return dao.newsForFavoritePeopleWindow(windowStart, windowEnd)
    }
}
