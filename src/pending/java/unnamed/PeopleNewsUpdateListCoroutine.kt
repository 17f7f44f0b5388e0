package unnamed

internal class PeopleNewsUpdateListCoroutine(
    private val flow: SuspendFlow<List<NewsItem2>>,
    private val viewModel: NewsPagedSource
) {
    /**
     * Suspends until the flow completes, passing every emitted list to newsItems.update.
     */
    suspend fun invoke(): kotlin.Unit {
        flow.collectEach { items ->
            viewModel.newsItems.update(items)
        }
    }
}
