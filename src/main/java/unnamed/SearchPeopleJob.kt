package unnamed

import kotlinx.coroutines.withContext
import retrofit2.Response
import tv.zenbetix.people.data.network.pojo.People
import tv.zenbetix.people.data.network.response.ApiResponse

/**
 * One page request of the people search ([PeoplePagingSource]): [fetch] asks the content API for
 * the page, and the people it answered go to [resultSink], the list that the search screen shows.
 */
abstract class SearchPeopleJob(
    private val appDispatchers: CoroutineDispatchers,
    private val networkInfo: NetworkInfo,
    val resultSink: PeopleResultSink
) : PagingJob<ApiResponse<List<People>>> {

    /** Asks the content API for this job's page of people. */
    protected abstract suspend fun fetch(): Response<ApiResponse<List<People>>>

    override suspend fun load(): ApiResponse<List<People>>? {
        if (!networkInfo.isConnected()) return null
        val response = withContext(appDispatchers.ioDispatcher) { fetch() }
        if (!response.isSuccessful) {
            AppLog.forest.logDebug("People search: HTTP ${response.code()}")
            return null
        }
        searchPeopleResult(response, this)
        return response.body()
    }

    override fun hasNextPage(value: ApiResponse<List<People>>): Boolean =
        value.data?.hasNextDataPage() ?: false
}
