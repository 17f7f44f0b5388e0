package unnamed

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

/**
 * A view model that fetches a list page by page: [fetchPage] runs the request that the subclass
 * builds for a page key ([loadPage]) and publishes its progress and outcome on [data] (null until
 * a first page is asked). The request stores what it fetches; the list itself is read from the
 * store by the subclass. [K] is the page key, [T] the response body.
 */
abstract class PagedSource<K : Any, T : Any> : ViewModel() {

    /** The state of the last page request. */
    val data = MutableStateFlow<PagingState<T>?>(null)

    private var pageJob: Job? = null

    /** The request of the page [data] (a [K]). */
    abstract fun loadPage(data: Any?): NetworkSyncTask<T>

    /**
     * Fetches the page [page]; while a page request runs, another one is asked only when [reset]
     * (the running one is then cancelled).
     */
    fun fetchPage(page: K, reset: Boolean) {
        if (pageJob?.isActive == true && !reset) return
        pageJob?.cancel()
        val task = loadPage(page)
        pageJob = viewModelScope.launch {
            val states = launch { task.stateFlow.collect { data.value = it } }
            task.execute()
            states.cancel()
            data.value = task.stateFlow.value
        }
    }
}
