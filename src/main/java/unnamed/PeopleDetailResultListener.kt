package unnamed

import androidx.lifecycle.Observer
import tv.zenbetix.people.data.network.pojo.PeopleDetail
import tv.zenbetix.people.data.network.response.ApiDetailResponse
import tv.zenbetix.people.ui.people.PeopleDetailDataController

/**
 * Follows the fetch of the person's profile ([PeopleDetailUseCase]'s state): the page shows its
 * progress while the request runs (the stopped state, set as a load starts) and hides it on any
 * other state; the person itself comes from the database through the view model's uiState.
 */
class PeopleDetailResultListener(
    private val controller: PeopleDetailDataController
) : Observer<PagingState<ApiDetailResponse<PeopleDetail>>> {
    override fun onChanged(value: PagingState<ApiDetailResponse<PeopleDetail>>) {
        controller.data.setLoading(value === PagingState.PagingStateStopped)
    }
}
