package unnamed

import retrofit2.Response
import tv.zenbetix.people.data.network.pojo.People
import tv.zenbetix.people.data.network.response.ApiResponse

/**
 * The most popular people from [offset] (the people shown so far), from the content API's people
 * list sorted by popularity; the server sets the page size.
 */
class PeopleListSource(
    private val restApi: ContentApi,
    private val peopleDataSource: PeopleDataSource,
    private val offset: Int,
    appDispatchers: CoroutineDispatchers,
    networkInfo: NetworkInfo,
    resultSink: PeopleResultSink
) : SearchPeopleJob(appDispatchers, networkInfo, resultSink) {

    // The page's people are stored, so that following one marks a stored person.
    override suspend fun fetch(): Response<ApiResponse<List<People>>> =
        restApi.fetchPopularPeople(offset).also { it.body()?.data?.items?.let(peopleDataSource::savePersonList) }
}
