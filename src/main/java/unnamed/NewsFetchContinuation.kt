package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred

import tv.zenbetix.people.data.network.pojo.ArticleDetail
import tv.zenbetix.people.data.network.response.ApiResponse

/**
 * Suspend lambda object; the scope it receives is never read.
 */
class NewsFetchContinuation(
    private val articlesFlow: Deferred<ApiResponse<List<ArticleDetail>>>
) : suspend (CoroutineScope) -> Unit {
    // Waits for the pending articles request; its result is not used here.
    override suspend fun invoke(scope: CoroutineScope) {
        articlesFlow.await()
    }
}
