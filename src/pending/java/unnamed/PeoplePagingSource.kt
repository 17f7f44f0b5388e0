package unnamed

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import tv.zenbetix.people.data.network.pojo.People
import tv.zenbetix.people.data.network.response.ApiResponse

class PeoplePagingSource(
    private val peopleDataSource: PeopleDataSource,
    private val  loaderController: DataSourceProvider,
) : PagingSource<Int, ApiResponse<List<People>>>() {

    var query:String? = null
    val queryFlow = MutableStateFlow("")
    val stateLiveData = LiveValue<List<PersonInfo>>()

    private suspend fun LoadSearchResultCoroutine(peoples: PeoplePagingSource) {
        peoples.apply {
            // Queries of two or more characters refresh the cached search on IO, then invalidate.
            queryFlow
                .filter { it.isNotEmpty() && it.length >= 2 }
                .collectLatest { query->
                    withContext(Dispatchers.IO) {
                        peopleDataSource.checkForCachedSearch(query)
                    }
                    // collectLatest cancels the previous lookup when a newer query arrives before
                    // invalidate runs.
                    invalidate()
                }
        }
    }


    init {
        // Collection starts as soon as the source is built and runs on this object's scope.
        scopeOf(this).launch {
            LoadSearchResultCoroutine(this@PeoplePagingSource)
        }

    }

    /**
     * Reads the query property, not queryFlow. Only queries longer than two characters get the
     * search source; null or shorter ones list everyone.
     */
    override fun createSource(pageIngKey: Int): DataSource<*> {
        val query = this.query
        return if (query != null && query.length > 2) {
            PeopleSearchSource(
                loaderController.restApi,
                query,
                pageIngKey,
                loaderController.pageSize,
                loaderController.peopleDataSource,
                loaderController.appDispatchers,
                loaderController.networkInfo
            )
        } else {
            PeopleListSource(
                loaderController.restApi,
                loaderController.peopleDataSource,
                pageIngKey,
                loaderController.appDispatchers,
                loaderController.networkInfo
            )
        }
    }
}
