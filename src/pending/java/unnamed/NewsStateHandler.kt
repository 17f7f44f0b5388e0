/*
 * Maps each NewsState onto the controller's data, setting its loading, empty and has-more flags.
 */
package unnamed

import tv.zenbetix.people.ui.mystar.news.MyStarNewsDataController

class NewsStateHandler(
    private val controller: MyStarNewsDataController
) : (NewsState) -> Unit {

    override fun invoke(newState: NewsState) {
        when (newState) {
            is NewsState.PagingStateStopped -> {
                // A stopped pager is shown as loading, and the has-more flag keeps its previous
                // value.
                controller.data.setLoadingState(loading = true, empty = false)
            }
            is NewsState.PagingStateFlowing -> {
                controller.data.setLoadingState(loading = false, empty = false)
                // A null anywhere in this chain counts as having no next page.
                controller.data.setHasMore(newState.flow?.data?.data?.hasNextPage() ?: false)
            }
            is NewsState.PagingStateWrapped, is NewsState.PagingStateEmpty -> {
                controller.data.setLoadingState(loading = false, empty = true)
                // Wrapped and empty states both show the empty view and stop further paging.
                controller.data.setHasMore(hasMore = false)
            }
        }
    }
}
