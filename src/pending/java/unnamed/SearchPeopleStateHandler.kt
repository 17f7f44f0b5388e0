package unnamed

import tv.zenbetix.people.data.network.response.ApiResponse
import tv.zenbetix.people.ui.people.search.SearchPeopleDataController

internal class SearchPeopleStateHandler(
    private val controller: SearchPeopleDataController
) : Function1<PagingState<ApiResponse<List<Person>>>, Unit> {

    override fun invoke(p1: PagingState<ApiResponse<List<Person>>>) {
        val data = controller.getData()
        // Every branch casts the controller's data to NewsletterListView; any other type throws
        // ClassCastException.
        when (p1) {
            is PagingState.PagingStateStopped -> (data as NewsletterListView).setContentState(isError = true, isRequested = false)
            is PagingState.PagingStateEmpty, is PagingState.PagingStateWrapped -> {
                val dataView = data as NewsletterListView
                dataView.setContentState(isError = false, isRequested = true)
                dataView.setLoading(false)
            }
            is PagingState.PagingStateFlowing -> {
                val dataView = data as NewsletterListView
                dataView.setContentState(isError = true, isRequested = false)
                // Loading stays on only when the response reports a next page; a null anywhere
                // along the chain counts as false.
                dataView.setLoading(p1.flow?.data?.data?.hasNextPage() == true)
            }
            else -> {}
        }
    }
}
