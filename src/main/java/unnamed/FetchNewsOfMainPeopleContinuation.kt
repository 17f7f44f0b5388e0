package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import tv.zenbetix.people.data.network.pojo.ArticleDetail
import tv.zenbetix.people.data.network.response.ApiResponse

/**
 * Coroutine body that waits for the news of the main people
 */
fun fetchNewsOfMainPeopleContinuation(
    apiFlow: Deferred<ApiResponse<List<ArticleDetail>>>
): suspend CoroutineScope.() -> Unit = {
    apiFlow.await()
}
