package unnamed

import tv.zenbetix.people.data.network.pojo.ArticleDetail
import tv.zenbetix.people.data.network.response.ApiResponse

/**
 * Suspend lambda object; the vb0 scope it receives is never read.
 */
class NewsFetchContinuation(
    private val articlesFlow: rb0<ApiResponse<List<ArticleDetail>>>
) : suspend (vb0) -> Unit {
    // Waits for the pending articles request; its result is not used here.
    override suspend fun invoke(scope: vb0) {
        articlesFlow.a()
    }
}
