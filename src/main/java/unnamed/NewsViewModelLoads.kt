package unnamed

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChangedBy
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.withContext

// The loads that NewsViewModel launches for its query: the query is an article id, or a site path
// when it was set as the current one (see NewsViewModel.updateQuery).

/** The query that NewsViewModel.updateQuery set last, and whether it is a site path. */
private val NewsViewModel.query: Pair<String?, Boolean>
    get() = if (isCurrentQuery) currentQuery to true else previousQuery to false

/**
 * Refreshes the queried article from the content API into the article cache, from which
 * [loadMediaList] reads it; offline, the stored article stays. The fetch's state goes to
 * [NewsViewModel.loadingFlow] as [NetworkSyncTask] reports a request: stopped while it runs, then
 * flowing for a successful answer, streaming for an HTTP error, empty when there was no answer.
 */
suspend fun loadNewsList(viewModel: NewsViewModel) {
    val (query, isUrlPath) = viewModel.query
    viewModel.loadingFlow.value = PagingState.PagingStateStopped
    val response = viewModel.loaderController.createArticleDetailRequest(query, if (isUrlPath) "path" else "id").execute()
    viewModel.loadingFlow.value = when {
        response == null -> PagingState.PagingStateEmpty
        response.isSuccessful -> PagingState.PagingStateFlowing(response)
        else -> PagingState.PagingStateStreaming(response)
    }
}

/**
 * Hands the view model the queried article each time it is stored or changes, until the view
 * model's scope ends; the news table's other inserts re-emit it unchanged, which is not handed on.
 */
suspend fun loadMediaList(viewModel: NewsViewModel) {
    val (query, isUrlPath) = viewModel.query
    if (query.isNullOrEmpty()) return
    val article: Flow<ArticleWrapper?> = if (isUrlPath) {
        viewModel.newsDataSource.observeDetails(query)
    } else {
        viewModel.newsDataSource.observeDetailsById(query)
    }
    article.filterNotNull().distinctUntilChangedBy { it.article }.collectLatest { viewModel.newsDetailState.value = it }
}

/**
 * Fetches the pictures of the article's slideshow [slideshowId] (its link is stored with the
 * article) and stores them, which the view model observes; offline or on failure nothing changes.
 */
suspend fun loadNewsDetail(viewModel: NewsViewModel, slideshowId: String) {
    val loader = viewModel.loaderController
    val io = loader.appDispatchers.ioDispatcher
    val link = withContext(io) { viewModel.mediaDataSource.loadCached(slideshowId) }?.url ?: return
    if (!loader.networkInfo.isConnected()) return
    try {
        val response = loader.restApi.fetchSlideShow(link)
        if (response.isSuccessful) {
            withContext(io) { viewModel.mediaDataSource.saveSlideShow(slideshowId, response.body()) }
        }
    } catch (cancellation: CancellationException) {
        throw cancellation
    } catch (error: Exception) {
        AppLog.forest.logThrowableWithMessage(error, "slideshow request")
    }
}
