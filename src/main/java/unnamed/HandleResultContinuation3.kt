/*
 * Stores article details only when the response is non-null and successful, passes the response
 * check, and carries a non-null item list.
 */
package unnamed

import retrofit2.Response
import tv.zenbetix.people.data.network.pojo.ArticleDetail
import tv.zenbetix.people.data.network.response.ApiResponse

internal fun handleResultContinuation3(
  networkResult: Response<ApiResponse<List<ArticleDetail>>>?,
  fetcher: NewsDataSource
) {

  if (networkResult != null && networkResult.isSuccessful) {
    val isError = ResponseChecker.check(networkResult)
    if (!isError) {
      networkResult.body()?.data?.items?.let {
        fetcher.saveArticleDetails(it)
      }
    }
  }
}
