/*
 * Holds a news screen's query, article-detail and paging state, and starts its loads in
 * viewModelScope. updateQuery stores the query in one of two slots, sets both paging flows back to
 * idle, clears the disposables, and then launches loadNewsList and loadMediaList. newsFlow passes
 * each ArticleWrapper through onNewsDetail before handing it on. That step can start a slideshow
 * collection that fills newsListState. Because the mapped LiveData runs its function only while
 * newsFlow is observed, onNewsDetail fires only then.
 */
package unnamed

import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.MutableLiveData
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.launch

open class NewsViewModel(
    internal val newsDataSource: ArticleRepository, internal val mediaDataSource: ContentRepository,
    internal val loaderController: DataSourceProvider, private val appSchedulers: AppSchedulers
) : DisposableViewModel() {

    internal var previousQuery: String? = null
    internal var currentQuery: String? = null
    internal var isCurrentQuery: Boolean = false
    /**
     * This is non-null once the first slideshow collection starts. Nothing here sets it back to
     * null, so slideshow ids on later details are ignored.
     */
    private var detailJob: Job? = null
    internal val newsDetailState = MutableLiveData<ArticleWrapper>()
    internal val loadingFlow: MutableStateFlow<PagingState<Any>> = MutableStateFlow(PagingState.PagingStateIdle)
    private val refreshFlow: MutableStateFlow<PagingState<Any>> = MutableStateFlow(PagingState.PagingStateIdle)
    internal val newsListState = MutableLiveData<List<SlideshowItem>>()

    /** The state of the article's fetch from the content API, as [loadNewsList] publishes it. */
    val loadingState: LiveData<PagingState<Any>> by lazy { loadingFlow.asLiveData() }

    val newsFlow by lazy { newsDetailState.map { newsDetail -> onNewsDetail(newsDetail); newsDetail } }

    fun updateQuery(query: String, isCurrent: Boolean) {
        isCurrentQuery = isCurrent
        // Only one slot is written per call. For example, updateQuery("a", false) sets
        // previousQuery and leaves currentQuery as it was.
        if (isCurrent) currentQuery = query else previousQuery = query
        resetRequest()
        resetLoader()
        viewModelScope.launch { loadNewsList(this@NewsViewModel) }
        viewModelScope.launch { loadMediaList(this@NewsViewModel) }
    }

    open fun onNewsDetail(newsDetail: ArticleWrapper) {
        newsDetail.article.slideshowId?.let { slideshowId ->
            // The slideshow is observed only once, for the first detail that has one
            if (detailJob == null) {
                detailJob = viewModelScope.launch {
                    // Empty lists are dropped, so newsListState keeps the last non-empty
                    // slideshow. collectLatest lets a newer emission supersede one still being
                    // handled.
                    mediaDataSource.observeSlideShow(slideshowId).filter { it.isNotEmpty() }
                        .collectLatest { newsListState.setValue(it) }
                }
                viewModelScope.launch { loadNewsDetail(this@NewsViewModel, slideshowId) }
            }
        }
    }

    open fun resetLoader() {
        getDisposablePredicate().clear()
    }

    open fun resetRequest() {
        viewModelScope.launch {
            loadingFlow.emit(PagingState.PagingStateIdle)
            refreshFlow.emit(PagingState.PagingStateIdle)
        }
    }

    /**
     * This adds nothing to super. Being final, it stops subclasses from overriding the clearing
     * step.
     */
    public final override fun onCleared() {
        super.onCleared()
    }
}
