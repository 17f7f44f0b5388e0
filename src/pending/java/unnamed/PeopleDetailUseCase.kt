package unnamed

import tv.zenbetix.people.data.network.pojo.PeopleDetail
import tv.zenbetix.people.data.network.response.ApiDetailResponse

class PeopleDetailUseCase(
    val repository: ContentApi,
    val dataSource: PeopleRepository,
    val peopleId: String,
    val peopleSlug: String,
    appSchedulers: AppSchedulers,
) : ReloadableDataSource<ApiDetailResponse<PeopleDetail>>(appSchedulers) {

    /**
     * Hands the response and this use case to DispatchCallable with selector 5.
     */
    override fun mapResponse(response: HttpResponse<ApiDetailResponse<PeopleDetail>>): CompletionTask {
        return ActionCompletionTask(DispatchCallable(5, response, this))
    }

    /**
     * Every reload fetches the person by both id and slug.
     */
    override fun createSource(): SingleResult<HttpResponse<ApiDetailResponse<PeopleDetail>>> {
        return repository.fetchPersonDetail(peopleId, peopleSlug)
    }
}
