/*
 * Submits response items to job.resultSink; returns null, submitting nothing, if response, body,
 * data or items is null.
 */
package unnamed

import tv.zenbetix.people.data.network.pojo.People
import retrofit2.Response
import tv.zenbetix.people.data.network.response.ApiResponse

fun searchPeopleResult(
    it: Response<ApiResponse<List<People>>>?,
    job: SearchPeopleJob,
): Unit? = it?.body()?.data?.items?.let {
    job.resultSink.submit(it)
    Unit
}
