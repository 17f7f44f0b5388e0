package unnamed

import androidx.paging.PagingSource
import androidx.paging.PagingState
import com.squareup.sqldelight.Query
import com.squareup.sqldelight.Transacter

/**
 * Pages of a stored article list read by limit and offset ([windowQuery]), with the list's size
 * from [countQuery]; both run in one transaction of [transacter], so a page and the size agree.
 * The key of a page is its offset; a prepend's key is the offset where that page ends. When the
 * counted rows change the source is invalidated, so the
 * pager loads again.
 */
class NewsPagingSourceImpl(
    private val windowQuery: (limit: Long, offset: Long) -> Query<Any>,
    private val countQuery: Query<Any>,
    private val transacter: Transacter
) : PagingSource<Long, Any>() {

    private val changeListener = object : Query.Listener {
        override fun queryResultsChanged() = invalidate()
    }

    init {
        countQuery.addListener(changeListener)
        registerInvalidatedCallback { countQuery.removeListener(changeListener) }
    }

    override suspend fun load(params: LoadParams<Long>): LoadResult<Long, Any> {
        val key = params.key ?: 0L
        val limit = if (params is LoadParams.Prepend) minOf(key, params.loadSize.toLong()) else params.loadSize.toLong()
        val offset = if (params is LoadParams.Prepend) key - limit else key
        return transacter.transactionWithResult {
            val count = countQuery.executeAsOne() as Long
            val rows = windowQuery(limit, offset).executeAsList()
            val end = offset + rows.size
            LoadResult.Page(
                data = rows,
                prevKey = if (offset > 0) offset else null,
                nextKey = if (end < count) end else null,
                itemsBefore = offset.toInt(),
                itemsAfter = maxOf(0L, count - end).toInt()
            )
        }
    }

    /** The offset of the page around the last position shown, so a reload keeps the place. */
    override fun getRefreshKey(state: PagingState<Long, Any>): Long? =
        state.anchorPosition?.let { position -> maxOf(0L, position.toLong() - state.config.pageSize / 2) }
}
