/*
 * Function object that writes each paging state it receives into the view model's detailResult
 * value, replacing the previous one.
 */
package unnamed

import tv.zenbetix.people.data.network.pojo.PeopleDetail
import tv.zenbetix.people.data.network.response.ApiDetailResponse

class EventForwarder(private val host: PeopleDetailViewModel) : (PagingState<ApiDetailResponse<PeopleDetail>>) -> Unit {
    override fun invoke(pagingState: PagingState<ApiDetailResponse<PeopleDetail>>) {
        host.detailResult.value = pagingState
    }
}
