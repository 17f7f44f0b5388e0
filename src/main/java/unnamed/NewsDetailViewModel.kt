/*
 * Backs the article detail screen. Each article passed to onNewsDetail starts background loads in
 * viewModelScope: associated news, the main person's request and the article's people. The
 * LiveData properties derive the person, news, video and shake state from newsDetailState and
 * peopleState. One job field per load stops a running load from being launched twice. After the
 * parent's reset, resetLoader cancels the news and people jobs and resetRequest cancels
 * detailJob2. The lazy properties build their LiveData only when first read.
 */
package unnamed

import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.map
import androidx.lifecycle.switchMap
import androidx.lifecycle.viewModelScope
import com.squareup.sqldelight.runtime.coroutines.asFlow
import com.squareup.sqldelight.runtime.coroutines.mapToOneOrNull
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import androidx.lifecycle.MutableLiveData
import kotlinx.coroutines.Job as ScopedJob
import java.util.function.Predicate
import tv.zenbetix.people.data.network.pojo.Article
import tv.zenbetix.people.data.network.response.ApiResponse

class NewsDetailViewModel(
    newsDataSource: ArticleRepository,
    mediaDataSource: ContentRepository,
    internal val peopleDataSource: PeopleDataSource,
    loaderController: DataSourceProvider,
    val preferenceController: AppPreferences,
    appSchedulers: AppSchedulers
) : NewsViewModel(newsDataSource, mediaDataSource, loaderController, appSchedulers) {

    /**
     * Each field keeps its load's last job so that onNewsDetail can test it. mediaJob carries the
     * main person's people request.
     */
    private var mediaJob: Job? = null
    private var peopleJob: Job? = null
    internal var detailJob2: ScopedJob? = null
    private var newsJob: Job? = null

    override fun onNewsDetail(newsDetail: ArticleWrapper) {
        super.onNewsDetail(newsDetail)
        // isActive != true holds for a null job as well as for a finished or cancelled one. So a
        // second article starts only the loads that are not still running.
        if (detailJob2?.isActive != true) {
            val keywords = newsDetail.keywordsToString()
            // With no keywords, no associated-news fetch starts, and detailJob2 keeps its earlier
            // job.
            if (keywords != null) {
                val fetchAssociatedNewsCoroutine = AssociatedNewsFetcher(
                    articleId = newsDetail.d(),
                    keywords = keywords,
                    appDispatchers = loaderController.appDispatchers,
                    newsDataSource = loaderController.newsDataSource,
                    restApi = loaderController.restApi,
                    networkInfo = loaderController.networkInfo
                )
                detailJob2 = viewModelScope.launch {
                    fetchAssociatedNewsCoroutine.execute()
                }
            }
        }
        if (newsJob?.isActive != true) {
            newsJob = viewModelScope.launch {
                loadAssociatedNewsIfNeeded(this@NewsDetailViewModel, newsDetail)
            }
        }
        if (mediaJob?.isActive != true) {
            val mainPeople = newsDetail.i().mainPeopleId
            // An article without a mainPeopleId launches no request here.
            if (mainPeople != null) {
                val peopleRequest = loaderController.createPeopleRequest(0, mainPeople, pageSize = 30)
                mediaJob = viewModelScope.launch {
                    peopleRequest.execute()
                }
            }
        }
        if (peopleJob?.isActive != true) {
            peopleJob = viewModelScope.launch {
                loadArticlePeople(this@NewsDetailViewModel, newsDetail)
            }
        }
    }

    override fun resetLoader() {
        // cancel leaves the field set. Because the cancelled job is inactive, the next
        // onNewsDetail launches it again.
        super.resetLoader()
        newsJob?.cancel()
        peopleJob?.cancel()
    }

    override fun resetRequest() {
        super.resetRequest()
        detailJob2?.cancel()
    }

    /**
     * Starts as an empty list, so relatedState first emits an empty list until the value is
     * replaced.
     */
    internal val stateFlow = MutableStateFlow(emptyList<NewsItem2>())

    private val newsDataLazy: LiveData<PersonItem?> by lazy {
        // Runs only when peopleState emits, and reads newsDetailState's value at that moment. A
        // later article change alone does not refresh the person. A null list counts as empty, and
        // no match gives null.
        peopleState.map { people ->
            people.orEmpty().firstOrNull { it.apiId == newsDetailState.value?.i()?.mainPeopleId }
        }
    }

    private val eventFlow = MutableStateFlow(emptyList<Any?>())

    private val mediaDataLazy: LiveData<List<NewsItem2>?> by lazy {
        // switchMap drops the old article's source. Without a mainPeopleId the source is an empty
        // flow, which emits nothing.
        newsDetailState
            .switchMap { newsDetail ->
                newsDetail.i().mainPeopleId
                    ?.let { newsDataSource.observeByKeyAndCount(it, MAIN_PEOPLE_NEWS_COUNT) }
                    .let { it ?: emptyFlow() }
                    .asLiveData()
            }
    }

    internal val detailResult: MutableLiveData<PagingState<ApiResponse<List<Article>>>?> = MutableLiveData()

    /** The article, once stored; watching it starts the loads of its related content. */
    val newsState: LiveData<ArticleWrapper> get() = newsFlow

    /** The article's people, as stored with it (set by [loadArticlePeople]). */
    val peopleState = MutableLiveData<List<PersonInfo>?>()

    /** The article's video, as stored with it. */
    val videoState: LiveData<Video2?> by lazy {
        // Queries the stored video again for each article. mapToOneOrNull emits null while no row
        // matches.
        newsDetailState.switchMap { newsDetail ->
            mediaDataSource.fetchStream(newsDetail.d()).asFlow().mapToOneOrNull().asLiveData()
        }
    }

    /** The stored news of the article's main person. */
    val commentsState: LiveData<List<NewsItem2>?> get() = mediaDataLazy

    /** The article's main person, among its people. */
    val shareState: LiveData<PersonItem?> get() = newsDataLazy

    /** Whether the people row shakes: the article has people and the user hasn't opened them yet. */
    val bookmarkState: LiveData<Boolean?> by lazy {
        // The preference is read each time peopleState emits, so a change to the flag takes effect
        // only on the next people update.
        peopleState.map { people ->
            !people.isNullOrEmpty() && !preferenceController.sharedPreferencesLazy.get()
                .getBoolean("user.haslearned.associated_people", false)
        }
    }

    /** The articles associated with the article (filled by [loadAssociatedNewsIfNeeded]). */
    val relatedState: LiveData<List<NewsItem2>?> by lazy { stateFlow.asLiveData() }

    /** The article's api id, which the associated articles' link names; empty until it is loaded. */
    val label: String get() = newsDetailState.value?.d().orEmpty()

    /**
     * Wraps a Kotlin function as a Predicate. The cast in init is unchecked, so a function whose
     * result is not a Boolean fails only when test runs.
     */
    class FunctionPredicate(function: kotlin.Function1<*, *>) :
        Predicate<Any?> {
        private val function: Function1<Any?, Boolean>

        init {
            this.function = function as Function1<Any?, Boolean>
        }
        override fun test(t: Any?): Boolean {
            return function.invoke(t)
        }
    }

    private companion object {
        /** As many of the main person's news as the detail fetches (its first page). */
        const val MAIN_PEOPLE_NEWS_COUNT = 30
    }
}
