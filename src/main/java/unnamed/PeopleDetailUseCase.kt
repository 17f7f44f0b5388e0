package unnamed

import io.reactivex.Completable
import io.reactivex.Observable
import retrofit2.Response
import tv.zenbetix.people.data.network.pojo.PeopleDetail
import tv.zenbetix.people.data.network.response.ApiDetailResponse

/**
 * Fetches a star's profile, found by [peopleId] read as the kind of identifier [peopleSlug] names
 * (`id` or `path`), and stores it in [dataSource], from which the star's page reads it.
 */
class PeopleDetailUseCase(
    val repository: ContentApi,
    val dataSource: PeopleRepository,
    val peopleId: String,
    val peopleSlug: String,
    appSchedulers: AppSchedulers,
) : ReloadableDataSource<ApiDetailResponse<PeopleDetail>>(appSchedulers) {

    /**
     * Stores the person of the response (the work of DispatchCallable's selector 5): only null
     * and cached results are skipped, and success is not checked; a null anywhere in the body
     * chain leaves the stored person unchanged.
     */
    override fun mapResponse(response: Response<ApiDetailResponse<PeopleDetail>>): Completable {
        return Completable.fromAction {
            if (!ResponseChecker.check(response)) {
                response.body()?.data?.item?.let { detail -> dataSource.savePeople(listOf(detail)) }
            }
        }
    }

    /**
     * Every reload fetches the person by both id and slug.
     */
    override fun createSource(): Observable<Response<ApiDetailResponse<PeopleDetail>>> {
        return repository.fetchPersonDetail(peopleId, peopleSlug)
    }
}
