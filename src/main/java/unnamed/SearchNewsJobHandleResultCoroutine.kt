/*
 * Stores the articles from a news search response in the job's repository, but only when the
 * response succeeded. A null or failed response changes nothing.
 */
package unnamed

import retrofit2.Response
import tv.zenbetix.people.data.network.pojo.Article
import tv.zenbetix.people.data.network.response.ApiResponse

class SearchNewsJobHandleResultCoroutine(
    apiResult: Response<ApiResponse<List<Article>>>?,
    private val job: SearchNewsJob
) {

    private val channelsResult = apiResult

    operator fun invoke() {
        channelsResult?.apply {
            // Page 0 marks a new search. A missing body or data saves an empty list.
            if (isSuccessful) {
                job.repository.saveSearchResults(
                    pageBatch = job.page,
                    items = body()?.data?.items ?: listOf(),
                    isNewSearch = job.page == 0
                )
            }
        }
    }
}
