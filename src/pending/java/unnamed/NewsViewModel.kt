package unnamed

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.launch

open class NewsViewModel(
    private val newsDataSource: ArticleRepository, private val mediaDataSource: ContentRepository,
    private val loaderController: DataSourceProvider, private val appSchedulers: AppSchedulers
) : DisposableViewModel() {

    /**
     * Set by updateQuery according to isCurrent; the slot not chosen keeps its old value.
     */
    private var previousQuery: String? = null
    private var currentQuery: String? = null
    private var isCurrentQuery: Boolean = false
    private var detailJob: Job? = null
    private val newsDetailState = LiveValue<ArticleWrapper>()
    private val loadingFlow: MutableStateFlow<PagingState> = MutableStateFlow(PagingState.Idle)
    private val refreshFlow: MutableStateFlow<PagingState> = MutableStateFlow(PagingState.Idle)
    private val newsListState = LiveValue<List<SlideshowItem>>()

    /**
     * Created on first access, so the observer is attached only once newsFlow is read.
     */
    val newsFlow by lazy { newsDetailState.observeValue(NewsDetailObserver(this)) }

    fun updateQuery(query: String, isCurrent: Boolean) {
        isCurrentQuery = isCurrent
        if (isCurrent) currentQuery = query else previousQuery = query
        // Paging states go back to Idle and earlier subscriptions are cleared before both new
        // loads are launched.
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
                    // Empty slideshow lists are dropped, so the last non-empty list stays in
                    // newsListState.
                    mediaDataSource.observeSlideShow(slideshowId).filter { it.isNotEmpty() }
                        .collectLatest { newsListState.setValue(it) }
                }
                viewModelScope.launch { loadNewsDetail(this@NewsViewModel, slideshowId) }
            }
        }
    }

    open fun resetLoader() {
        disposables.clear()
    }

    open fun resetRequest() {
        viewModelScope.launch {
            loadingFlow.emit(PagingState.Idle)
            refreshFlow.emit(PagingState.Idle)
        }
    }

    public final override fun onCleared() {
        super.onCleared()
    }
}
