package unnamed

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import androidx.paging.PagedList
import androidx.paging.toLiveData
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import tv.zenbetix.people.data.network.pojo.ArticleDetail
import tv.zenbetix.people.data.network.response.ApiResponse

class ArticlePagedSource(

    private val loaderController: DataSourceProvider,
    private val dataSource: PeopleDataSource,
    private val newsDataSource: ArticleRepository

) : PagingViewModel<ArticlePagedSource.PageOffset, ApiResponse<List<ArticleDetail>>>() {

    private var pendingKey: Int? = null

    class PageOffset(val offset: NewsItem2?)

    /** The count of stored articles of the followed stars; -1 until it is known. */
    val newsOfFavoritePeoples = MutableLiveData(-1)

    /** The source of the list's current pages, invalidated when the stored articles change. */
    private var pagingSource: FavoriteNewsPagingSource? = null

    override fun createPagingSource(offset: PageOffset): PagingJob<ApiResponse<List<ArticleDetail>>> {
        return FetchNewsOfPeopleAfterNewsJob(offset.offset,
            null,
            null,
            loaderController.restApi,
            loaderController.newsDataSource,
            loaderController.peopleDataSource,
            loaderController.appDispatchers,
            loaderController.networkInfo)
    }

    val pagedData: LiveData<PagedList<NewsItem2>>

    init {
        // The first key has a null offset, which marks the starting page before any item is known.
        loadPage(PageOffset(null), false)

        val dataSourceFactory = { FavoriteNewsPagingSource(newsDataSource).also { pagingSource = it } }

        val config = PagedList.Config.Builder()
            .setPageSize(20)
            .setInitialLoadSizeHint(20)
            .build()

        // The boundary callback is notified when the end of the loaded data is reached.
        val boundaryCallback = ItemAtEndCallback(this)

        // The list starts with no initial load key.
        pagedData = dataSourceFactory.toLiveData(config, null, boundaryCallback)

        // With Lazily, upstream starts on the first subscriber, which is this collect. It keeps
        // running until lifecycleScope is cancelled, and -1 stands until a count arrives.
        viewModelScope.launch {
            newsDataSource.observeFavorites().map { it.size }
                .stateIn(scope = this, started = SharingStarted.Lazily, initialValue = -1)
                .collect { count ->
                    newsOfFavoritePeoples.value = count
                    // The pages are read again from the stored articles.
                    pagingSource?.invalidate()
                }
        }
    }

    /**
     * A follow or unfollow changes whose articles the tab lists: the first page is fetched again
     * for the new followed stars, as the tab's first load did (the stored list follows by itself).
     */
    private val followedStarsChanges = dataSource.favoritePeople()
        .map { people -> people.map { it.apiId }.toSet() }
        .distinctUntilChanged()
        .skip(1)
        .subscribeOn(loaderController.appSchedulers.io)
        .observeOn(loaderController.appSchedulers.mainThread)
        .subscribe({ loadPage(PageOffset(null), true) }, { AppLog.forest.logThrowableWithMessage(it, "Followed stars") })

    override fun onCleared() {
        followedStarsChanges.dispose()
        super.onCleared()
    }
}
