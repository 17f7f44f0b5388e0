package unnamed

import androidx.lifecycle.Observer
import tv.zenbetix.android.mvp.controller.impl.DataController
import tv.zenbetix.people.data.network.pojo.PeopleDetail
import tv.zenbetix.people.data.network.response.ApiResponse

/**
 * Shows the followed stars grid's progress while the favourite stars' profiles are being
 * refreshed ([FavoritePeopleLoader]'s stopped state), and hides it once the refresh has ended,
 * whatever its result: the grid keeps showing the stored stars.
 */
class FavoritesObserver(private val controller: DataController<ItemsListener>) :
    Observer<PagingState<ApiResponse<List<PeopleDetail>>>> {

    override fun onChanged(value: PagingState<ApiResponse<List<PeopleDetail>>>) {
        controller.data.setLoading(value == PagingState.PagingStateStopped, true)
    }
}
