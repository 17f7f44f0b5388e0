package unnamed

import retrofit2.Response
import tv.zenbetix.people.data.network.pojo.People
import tv.zenbetix.people.data.network.response.ApiResponse

/**
 * The people whose name or jobs match the [query] keywords, [pageSize] of them from [offset]
 * (the people shown so far), from the content API's people search.
 */
class PeopleSearchSource(
    private val restApi: ContentApi,
    private val query: String,
    private val offset: Int,
    private val pageSize: Int,
    private val peopleDataSource: PeopleDataSource,
    appDispatchers: CoroutineDispatchers,
    networkInfo: NetworkInfo,
    resultSink: PeopleResultSink
) : SearchPeopleJob(appDispatchers, networkInfo, resultSink) {

    // No one is left out of the search: the followed stars show with their follow state. The
    // page's people are stored, so that following one marks a stored person.
    override suspend fun fetch(): Response<ApiResponse<List<People>>> =
        restApi.fetchPeopleExcluding(query, null, offset, pageSize)
            .also { it.body()?.data?.items?.let(peopleDataSource::savePersonList) }
}
