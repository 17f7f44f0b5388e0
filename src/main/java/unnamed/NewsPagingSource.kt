package unnamed

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import tv.zenbetix.people.data.network.pojo.Article
import tv.zenbetix.people.data.network.response.ApiResponse

/**
 * The news search's view model: [query] is searched page by page through the content API (each
 * page a [SearchNewsJob]), and the results stored as the last search are mirrored into
 * [newsFlow], in the server's order, for the results grid and the article pager.
 */
class NewsPagingSource(
    private val newsDataSource: NewsDataSource,
    private val loaderSource: NewsLoaderSource
) : PagingViewModel<Int, ApiResponse<List<Article>>>() {

    /** The text searched; null until the user or the launching intent gives one. */
    var query: CharSequence? = null

    val newsFlow: MutableStateFlow<List<NewsItem2>> = MutableStateFlow(emptyList())

    init {
        viewModelScope.launch {
            newsDataSource.observeLatest().collect { results -> newsFlow.value = results }
        }
    }

    override fun createPagingSource(page: Int): SearchNewsJob =
        SearchNewsJob(loaderSource, query?.toString(), page)
}
