/*
 * When paging reaches the last loaded item, requests the page that follows that item.
 */
package unnamed

import androidx.paging.PagedList

class ItemAtEndCallback(private val dataSource: ArticlePagedSource) : PagedList.BoundaryCallback<NewsItem2>() {
    public override fun onItemAtEndLoaded(itemAtEnd: NewsItem2) {
        dataSource.loadPage(ArticlePagedSource.PageOffset(itemAtEnd), false)
    }
}
