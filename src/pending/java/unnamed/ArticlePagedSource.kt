package unnamed

import androidx.lifecycle.LiveData
import androidx.paging.PagedList
import androidx.paging.toLiveData
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import tv.zenbetix.people.data.network.pojo.ArticleDetail
import tv.zenbetix.people.data.network.response.ApiResponse

class ArticlePagedSource(

    private val loaderController: DataSourceProvider,
    private val dataSource: PeopleDataSource,
    private val newsDataSource: ArticleRepository

) : PagedSourceBase<ArticlePagedSource.PageOffset, ApiResponse<List<ArticleDetail>>>() {

    private var pendingKey: Int? = null

    class PageOffset(val offset: NewsItem2?)

    override fun createPageSource(offset: PageOffset): PageJob {
        return FetchNewsOfPeopleAfterNewsJob(offset.offset,
            null,
            null,
            loaderController.restApi,
            loaderController.newsDataSource,
            loaderController.peopleDataSource,
            loaderController.appDispatchers,
            loaderController.networkInfo)
    }

    private var pagedList: LiveData<PagedList<ArticleDetail>>

    init {
        // The first key has a null offset, which marks the starting page before any item is known.
        setKey(PageOffset(null), false)

        val dataSourceFactory = newsDataSource.status

        val config = PagedList.Config.Builder()
            .setPageSize(20)
            .setInitialLoadSizeHint(20)
            .build()

        // The boundary callback is notified when the end of the loaded data is reached.
        val boundaryCallback = ItemAtEndCallback(this)

        // The list starts with no initial load key.
        pagedList = dataSourceFactory.toLiveData(config, null, boundaryCallback)

        // With Lazily, upstream starts on the first subscriber, which is this collect. It keeps
        // running until lifecycleScope is cancelled, and -1 stands until a count arrives.
        lifecycleScope.launch {
            newsDataSource.favoriteArticleCount()
                .stateIn(scope = this, started = SharingStarted.Lazily, initialValue = -1)
                .collect {

                }
        }
    }
}
