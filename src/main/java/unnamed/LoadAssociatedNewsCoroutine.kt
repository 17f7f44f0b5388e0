/*
 * Copies each emission of the category flow into viewModel.stateFlow, suspending until collection
 * ends.
 */
package unnamed

import kotlinx.coroutines.flow.collectLatest

suspend fun loadAssociatedNewsIfNeeded(viewModel: NewsDetailViewModel, information: ArticleWrapper) {
    viewModel.newsDataSource.observeCategory(information.d()).collectLatest {
        viewModel.stateFlow.value = it
    }
}
