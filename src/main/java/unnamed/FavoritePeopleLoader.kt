package unnamed

import io.reactivex.Completable
import io.reactivex.Observable
import retrofit2.Response
import tv.zenbetix.people.data.network.pojo.PeopleDetail
import tv.zenbetix.people.data.network.response.ApiResponse

/**
 * Refreshes the profiles of the user's favourite stars: reads the stored favourites once, asks the
 * content API for their full profiles and stores them in [peopleDataSource], so the my stars
 * grids show their current names and pictures. The load's progress and result are on [state].
 */
class FavoritePeopleLoader(
    private val restApi: ContentApi,
    private val peopleDataSource: PeopleDataSource,
    appSchedulers: AppSchedulers
) : ReloadableDataSource<ApiResponse<List<PeopleDetail>>>(appSchedulers) {

    /**
     * The profiles of the stored favourites, by API id, as many as there are favourites; no
     * request when none is followed.
     */
    override fun createSource(): Observable<Response<ApiResponse<List<PeopleDetail>>>> =
        peopleDataSource.favoritePeople()
            .take(1)
            .map { favorites -> favorites.map { it.apiId } }
            .filter { apiIds -> apiIds.isNotEmpty() }
            .flatMap { apiIds -> restApi.fetchPeopleDetails(apiIds, apiIds.size) }

    /**
     * Stores the profiles of a successful response; other responses store nothing.
     */
    override fun mapResponse(response: Response<ApiResponse<List<PeopleDetail>>>): Completable =
        Completable.fromAction {
            val people = response.body()?.data?.items
            if (response.isSuccessful && !people.isNullOrEmpty()) {
                peopleDataSource.savePeople(people)
            }
        }
}
