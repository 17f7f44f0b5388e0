package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import tv.zenbetix.people.data.network.pojo.ArticleDetail
import tv.zenbetix.people.data.network.response.ApiDetailResponse

class ArticleDetailFetcher(
    val path: String?,
    val query: String?,
    val appDispatchers: AppDispatcher,
    val newsDataSource: ArticleStore,
    val restApi: ContentApi,
    networkInfo: NetworkInfo
) : NetworkBoundResource(networkInfo) {

    /**
     * May return COROUTINE_SUSPENDED, and the caller must pass that marker on.
     */
    override fun fetchRemote(continuation: Continuation<*>): Any? {
        return restApi.fetchArticleById(path, query, continuation)
    }

    override fun handleDetailResponse(response: NetworkResponse, continuation: Continuation<in Unit>): Any? {
        // Failed responses and not-modified responses leave stored data untouched.
        if (response.isSuccessful() && !ResponseUtils.isNotModified(response)) {
            // A missing body, data or item gives null, and nothing is written.
            val articleDetail = (response.body as ApiDetailResponse?)?.data?.item as ArticleDetail?
            if (articleDetail != null) {
                val result = KotlinHelpers.withContext(
                    appDispatchers.ioDispatcher,
                    ArticleDetailUpdate(this, articleDetail, null),
                    continuation
                )
                // The suspension marker is propagated so the caller resumes after the IO write
                // finishes.
                if (result === COROUTINE_SUSPENDED) {
                    return result
                }
            }
        }
        return Unit
    }

}
