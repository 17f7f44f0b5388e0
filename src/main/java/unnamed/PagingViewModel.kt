package unnamed

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

/**
 * A view model that loads a list page by page: each [loadPage] runs the [PagingJob] that
 * [createPagingSource] builds for the page, one at a time. [data] says whether a page is on its
 * way; [pageError] whether the last one failed.
 */
abstract class PagingViewModel<Key : Any, Value : Any> : ViewModel() {

    private val loading = MutableStateFlow(false)

    /** True while a page is being fetched. */
    val data: StateFlow<Boolean> = loading

    private val failed = MutableStateFlow(false)

    /** True when the last page could not be fetched. */
    val pageError: StateFlow<Boolean> = failed

    /** False once a page said that it was the last one; a refresh sets it again. */
    var hasNextPage = true
        private set

    private var pageJob: Job? = null

    /** Counts the page requests, so that only the latest one ends the loading state. */
    private var requestCount = 0

    abstract fun createPagingSource(page: Key): PagingJob<Value>

    /**
     * Loads [page]. A [refresh] cancels the page on its way and always runs; a next page is
     * skipped while another page loads or after the last page.
     */
    fun loadPage(page: Key, refresh: Boolean) {
        if (!refresh && (loading.value || !hasNextPage)) return
        pageJob?.cancel()
        loading.value = true
        val request = ++requestCount
        pageJob = viewModelScope.launch {
            val job = createPagingSource(page)
            try {
                val result = job.load()
                failed.value = result == null
                if (result != null) {
                    hasNextPage = job.hasNextPage(result)
                }
            } catch (cancellation: CancellationException) {
                throw cancellation
            } catch (error: Exception) {
                AppLog.forest.logThrowableWithMessage(error, "Page $page of the list failed")
                failed.value = true
            } finally {
                // A page cancelled by a refresh leaves the flag to the refresh.
                if (request == requestCount) {
                    loading.value = false
                }
            }
        }
    }
}
