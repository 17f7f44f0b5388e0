/*
 * Starts two coroutines in the given scope. One relays every state the network task emits to the
 * view model's detailResult. The other runs the task, and its job is stored as detailJob2.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import tv.zenbetix.people.data.network.pojo.Article
import tv.zenbetix.people.data.network.response.ApiResponse

class FetchAssociatedNewsCoroutine(
    private val responses: NetworkSyncTask<ApiResponse<List<Article>>>,
    private val viewModel: NewsDetailViewModel
) {
    suspend fun run(scope: CoroutineScope) {
        // The collector is launched before the task, so it is scheduled ahead of the fetch.
        scope.launch {
            responses.stateFlow.collectLatest { c ->

                viewModel.detailResult.postValue(c)
            }
        }

        // Only the fetch job is kept in the view model; the collector's job is not stored.
        viewModel.detailJob2 = scope.launch {
            responses.execute()
        }
    }
}
