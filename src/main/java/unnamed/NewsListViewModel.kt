/*
 * Exposes the stored articles of one menu section and builds a fetch job for each page; the init
 * collection runs in viewModelScope, so it ends when the view model is cleared.
 */
package unnamed

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import tv.zenbetix.people.data.network.pojo.Article
import tv.zenbetix.people.data.network.response.ApiResponse

class NewsListViewModel(
    private val newsDataSource: ArticleRepository,
    private val loaderController: NewsLoaderSource,
    val menu: SectionItem
) : PagingViewModel<Int, ApiResponse<List<Article>>>() {

    val newsFlow: MutableStateFlow<List<NewsItem2>> = MutableStateFlow(emptyList())

    init {
        viewModelScope.launch {
            // Each emission replaces the whole list in newsFlow rather than appending to it.
            newsDataSource.observeArticle(menu.id)
                .collect { storedArticle ->
                    newsFlow.value = storedArticle
                }
        }
    }

    /**
     * Every job shares the loader controller's API, data source, page size, dispatchers and
     * network info; only the page differs.
     */
    override fun createPagingSource(page: Int): FetchFilteredNewsJob {
        return FetchFilteredNewsJob(
            loaderController.restApi,
            loaderController.newsDataSource,
            menu,
            page,
            loaderController.pageSize,
            loaderController.appDispatchers,
            loaderController.networkInfo
        )
    }
}
