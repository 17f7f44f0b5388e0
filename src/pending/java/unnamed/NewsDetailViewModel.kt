package unnamed

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import tv.zenbetix.people.data.network.pojo.Article
import tv.zenbetix.people.data.network.response.ApiResponse

class NewsDetailViewModel(
    newsDataSource: ArticleRepository,
    mediaDataSource: ContentRepository,
    private val peopleDataSource: PeopleDataSource,
    loaderController: DataSourceProvider,
    private val preferenceController: AppPreferences,
    appSchedulers: AppSchedulers
) : NewsViewModel(newsDataSource, mediaDataSource, loaderController, appSchedulers) {

    private var mediaJob: Job? = null
    private var peopleJob: Job? = null
    private var detailJob2: ScopedJob? = null
    private var newsJob: Job? = null

    override fun onNewsDetail(newsDetail: ArticleWrapper) {
        super.onNewsDetail(newsDetail)
        if (detailJob2?.isActive != true) {
            val keywords = newsDetail.keywordsToString()
            // Without keywords no associated-news fetch starts.
            if (keywords != null) {
                val fetchAssociatedNewsCoroutine = PagedDataFetcher(
                    articleId = newsDetail.d(),
                    keywords = keywords,
                    appDispatchers = loaderController.appDispatchers,
                    newsDataSource = loaderController.newsDataSource,
                    restApi = loaderController.restApi,
                    networkInfo = loaderController.networkInfo
                )
                viewModelScope.launch {
                    FetchAssociatedNewsCoroutine(fetchAssociatedNewsCoroutine, this@NewsDetailViewModel)
                }
            }
        }
        // Starts only when no earlier news job is still running; a null, finished or cancelled job
        // counts as idle.
        if (newsJob?.isActive != true) {
            newsJob = viewModelScope.launch {
                LoadAssociatedNewsCoroutine(this@NewsDetailViewModel, newsDetail)
            }
        }
        if (mediaJob?.isActive != true) {
            val mainPeople = newsDetail.i().w
            // No main person means no media request, and mediaJob stays as it was.
            if (mainPeople != null) {
                // First page, index 0, holding up to 30 items.
                val peopleRequest = loaderController.createPeopleRequest(0, mainPeople, pageSize = 30)
                mediaJob = viewModelScope.launch {
                    FetchNewsOfMainPeopleCoroutine(peopleRequest)
                }
            }
        }
        // A running people job is left alone, so repeat calls do not start a second collector.
        if (peopleJob?.isActive != true) {
            peopleJob = viewModelScope.launch {
                LoadMenuListCollectorHolder(this@NewsDetailViewModel, newsDetail)
            }
        }
    }

    override fun resetLoader() {
        super.resetLoader()
        // Cancelled jobs report inactive, so the next onNewsDetail starts them again.
        newsJob?.cancel()
        peopleJob?.cancel()
    }

    override fun resetRequest() {
        super.resetRequest()
        detailJob2?.cancel()
    }

    private val stateFlow = MutableStateFlow(emptyList<Any?>())

    /**
     * The mapper is built on first access and reused afterwards.
     */
    private val newsDataLazy by lazy { newsDetailData.s(SearchResultMapper(
        this,
        appSchedulers
    )) }

    private val eventFlow = MutableStateFlow(emptyList<Any?>())

    /**
     * Also built lazily, only when first read.
     */
    private val mediaDataLazy by lazy {
        newsDetailData
            .s(NewsMapper(newsDataSource, appSchedulers))
    }

    private val detailResult: LiveValue<PagingState<ApiResponse<List<Article>>>?> = LiveValue()

    class FunctionPredicate(function: kotlin.Function1<*, *>) :
        Predicate<Any?> {
        private val function: Function1<Any?, Boolean>

        init {
            this.function = function as Function1<Any?, Boolean>
        }
        // Passes any argument straight to the wrapped function and returns its result.
        override fun test(t: Any?): Boolean {
            return function.invoke(t)
        }
    }
}
