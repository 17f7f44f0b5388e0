package unnamed

import kotlinx.coroutines.withContext

/**
 * Reads the people stored with [article] into the detail view model's people state, from which
 * its main person is picked too.
 */
suspend fun loadArticlePeople(viewModel: NewsDetailViewModel, article: ArticleWrapper) {
    viewModel.peopleState.value = withContext(viewModel.loaderController.appDispatchers.ioDispatcher) {
        viewModel.peopleDataSource.peopleOfNews(article.d())
    }
}
