package unnamed

import androidx.paging.PagingSource
import androidx.paging.PagingState
import kotlinx.coroutines.flow.first

/**
 * The stored articles of the followed stars ([NewsDataSource.observeFavorites], most recent first)
 * in pages for the my stars news tab, keyed by their position; its owner invalidates it when the
 * stored articles change.
 */
class FavoriteNewsPagingSource(private val newsDataSource: ArticleRepository) : PagingSource<Int, NewsItem2>() {

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, NewsItem2> {
        val news = newsDataSource.observeFavorites().first()
        val start = (params.key ?: 0).coerceIn(0, news.size)
        val end = (start + params.loadSize).coerceAtMost(news.size)
        return LoadResult.Page(
            data = news.subList(start, end),
            prevKey = if (start == 0) null else (start - params.loadSize).coerceAtLeast(0),
            nextKey = if (end >= news.size) null else end
        )
    }

    /** A refresh starts again from the top. */
    override fun getRefreshKey(state: PagingState<Int, NewsItem2>): Int? = null
}
