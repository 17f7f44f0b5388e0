package unnamed

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch
import tv.zenbetix.people.data.network.pojo.People
import tv.zenbetix.people.data.network.response.ApiResponse

class PeoplePagingSource(
    private val peopleDataSource: PeopleDataSource,
    private val  loaderController: DataSourceProvider,
) : PagingViewModel<Int, ApiResponse<List<People>>>() {

    var query:String? = null
    val queryFlow = MutableStateFlow("")
    val stateLiveData = MutableLiveData<List<PersonInfo>>()

    /** The most popular people, the pages fetched so far for a query of two characters or fewer. */
    private val popularPeople = MutableStateFlow<List<People>>(emptyList())

    /** The people that the current (longer) query found, the pages fetched so far. */
    private val foundPeople = MutableStateFlow<List<People>>(emptyList())

    /** The API ids of the stars that the user follows, so that the cards show their follow state. */
    private val followedIds = MutableStateFlow<Set<String>>(emptySet())

    private val followedSubscription: Disposable = peopleDataSource.favoritePeople()
        .subscribeOn(Schedulers.io())
        .subscribe(
            { followed -> followedIds.value = followed.map { it.apiId }.toSet() },
            { AppLog.forest.logThrowableWithMessage(it, "followed stars") }
        )

    init {
        // Collection starts as soon as the source is built and runs on this object's scope: each
        // query resets paging and shows its own list (LoadSearchResultCoroutine).
        viewModelScope.launch {
            LoadSearchResultCoroutine(this@PeoplePagingSource).loadSearchResult()
        }

    }

    /** Searches [query]: two characters or fewer list the most popular people. */
    fun filter(query: String) {
        // Set before the flow, since the reset that the flow starts builds its source from it.
        this.query = query
        // The people found for another query are not shown under this one.
        if (query != queryFlow.value) foundPeople.value = emptyList()
        queryFlow.value = query
    }

    /** Loads the page of people at offset [page]; see [PagingViewModel.loadPage]. */
    fun fetchPage(page: Int, refresh: Boolean) = loadPage(page, refresh)

    /** The people found for [query], as their cards, following the user's follow changes. */
    fun searchPeople(@Suppress("UNUSED_PARAMETER") query: String): Flow<List<PersonInfo>> = cards(foundPeople)

    /** The most popular people, as their cards, following the user's follow changes. */
    fun getAllPeople(): Flow<List<PersonInfo>> = cards(popularPeople)

    private fun cards(people: Flow<List<People>>): Flow<List<PersonInfo>> =
        combine(people, followedIds) { list, followed -> list.map { it.toPersonInfo(it.resource.id in followed) } }

    /**
     * Reads the query property, not queryFlow. Only queries longer than two characters get the
     * search source; null or shorter ones list everyone.
     */
    override fun createPagingSource(pageIngKey: Int): PagingJob<ApiResponse<List<People>>> {
        val query = this.query
        return if (query != null && query.length > 2) {
            PeopleSearchSource(
                loaderController.restApi,
                query,
                pageIngKey,
                loaderController.pageSize,
                loaderController.peopleDataSource,
                loaderController.appDispatchers,
                loaderController.networkInfo,
                PeopleResultSink(foundPeople, pageIngKey)
            )
        } else {
            PeopleListSource(
                loaderController.restApi,
                loaderController.peopleDataSource,
                pageIngKey,
                loaderController.appDispatchers,
                loaderController.networkInfo,
                PeopleResultSink(popularPeople, pageIngKey)
            )
        }
    }

    override fun onCleared() {
        followedSubscription.dispose()
        super.onCleared()
    }
}
