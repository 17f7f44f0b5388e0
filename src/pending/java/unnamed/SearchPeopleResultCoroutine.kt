package unnamed

import tv.zenbetix.people.data.network.pojo.People
import tv.zenbetix.people.data.network.response.ApiResponse

/**
 * Submits the items only when response, body, data and items are all non-null; otherwise returns
 * null.
 */
fun searchPeopleResult(
    it: ResponseHolder<ApiResponse<List<People>>>?,
    job: SearchPeopleJob,
): Unit? = it?.body?.data?.items?.let {
    job.resultSink.submit(it)
    Unit
}
