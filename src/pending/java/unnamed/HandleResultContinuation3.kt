package unnamed

import tv.zenbetix.people.data.network.pojo.ArticleDetail
import tv.zenbetix.people.data.network.response.ApiResponse

internal fun handleResultContinuation3(
  networkResult: NetworkResult<ApiResponse<List<ArticleDetail>>>?,
  fetcher: Fetcher
) {

  // Saves only a non-null, successful, non-error result. Null content leaves the dao untouched.
  if (networkResult != null && networkResult.isSuccessful) {
    val isError = networkResult.isError()
    if (!isError) {
      networkResult.value?.data?.content?.let {
        fetcher.dao.saveArticles(it)
      }
    }
  }
}
