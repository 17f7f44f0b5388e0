/*
 * Turns each paging state of a star's news list into the view's loading and next-page flags: a
 * running request shows loading, a successful response ends it and tells whether more pages
 * follow, and an HTTP error or empty outcome ends loading with no next page.
 */
package unnamed

import tv.zenbetix.people.data.network.response.ApiResponse
import tv.zenbetix.people.ui.people.news.PeopleNewsListDataController

class NewsDataObserver(
    val controller: PeopleNewsListDataController
) : (PagingState<*>?) -> Unit {
    override fun invoke(newsState: PagingState<*>?) {
        // A null state matches no branch and leaves the view unchanged.
        when (newsState) {
            is PagingState.PagingStateStopped -> {
                controller.data.setLoading(true, false)
            }
            is PagingState.PagingStateFlowing -> {
                controller.data.setLoading(false, false)
                // More pages follow while the items so far fall short of the total: startIndex 0
                // plus 20 items under 45 gives true; a response without body or data gives false.
                controller.data.setHasNextPage(
                    (newsState.flow?.body() as ApiResponse<*>?)?.data?.let { it.startIndex + it.currentItemCount < it.totalItems } ?: false
                )
            }
            is PagingState.PagingStateStreaming,
            is PagingState.PagingStateEmpty-> {
                controller.data.setLoading(false, true)
                controller.data.setHasNextPage(false)
            }
            else -> Unit
        }
    }
}
