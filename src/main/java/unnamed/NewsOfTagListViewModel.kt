package unnamed

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import tv.zenbetix.people.data.network.pojo.Article
import tv.zenbetix.people.data.network.response.ApiResponse

/**
 * The view model of one tag's article list: [news] mirrors the tag's stored articles (read by
 * [loadData]), the pages come from the content API through [repository], and [selectedIndex]
 * holds the article that the user picked, to be opened once.
 */
class NewsOfTagListViewModel(
    val tag: String,
    val repository: TagRepository
) : PagingViewModel<Int, ApiResponse<List<Article>>>() {

    /** The tag's stored articles, newest first. */
    val news: MutableStateFlow<List<NewsItem2>> = MutableStateFlow(emptyList())

    /** The tag's articles, as the data controller observes them. */
    val tagNewsOwner: MutableStateFlow<List<NewsItem2>> get() = news

    /** The position of the article that the user picked; null once it is handled. */
    val selectedIndex: MutableStateFlow<Int?> = MutableStateFlow(null)

    init {
        viewModelScope.launch { loadData() }
    }

    /**
     * A user selection ([reset] false) marks [position] to be opened; a [reset] loads the list
     * again from its first page.
     */
    fun update(position: Int, reset: Boolean) {
        if (reset) {
            selectedIndex.value = null
            loadPage(position, true)
        } else {
            selectedIndex.value = position
        }
    }

    override fun createPagingSource(page: Int): PagingJob<ApiResponse<List<Article>>> =
        object : PagingJob<ApiResponse<List<Article>>> {
            override suspend fun load() = repository.fetchPage(tag, page)

            override fun hasNextPage(value: ApiResponse<List<Article>>) = value.data?.hasNextDataPage() ?: false
        }
}
