package unnamed

import kotlinx.coroutines.flow.collectLatest

suspend fun loadAssociatedNewsIfNeeded(viewModel: NewsDetailViewModel, information: Models) {
    // Suspends until the flow completes. Each new emission cancels the previous update.
    viewModel.newsDataSource.getFlow(information.apiId).collectLatest {
        viewModel.stateFlow.value = it
    }
}
