/*
 * Collects the flow and copies each emitted list into the view model's newsItems value. The call
 * suspends until the flow completes.
 */
package unnamed

import kotlinx.coroutines.flow.Flow

internal class PeopleNewsUpdateListCoroutine(
    private val flow: Flow<List<NewsItem2>>,
    private val viewModel: NewsPagedSource
) {
    suspend fun invoke(): kotlin.Unit {
        flow.collect { items ->
            viewModel.newsItems.value = items
        }
    }
}
