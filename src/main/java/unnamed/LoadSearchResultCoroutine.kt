/*
 * Drives a people search from the paging source's queryFlow. Each new query first reloads page 0,
 * then switches to either a search or the full list, and every list emitted is written to
 * stateLiveData.
 */
package unnamed

import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.onEach

class LoadSearchResultCoroutine (private val viewModel: PeoplePagingSource) {

    suspend fun loadSearchResult() {
        // flatMapLatest and collectLatest cancel the work for an older query once a newer one
        // arrives, so its stale results are not written.
        viewModel.queryFlow
            .onEach(LoadSearchResultResetAction()::invoke)
            .flatMapLatest(SearchQueryFlatMap()::invoke)
            .collectLatest(SearchResultCollector()::emit)
    }

    inner class LoadSearchResultResetAction() {

        suspend operator fun invoke(@Suppress("UNUSED_PARAMETER") query: String) {
            viewModel.loadPage(0, true)
        }

    }

    inner class SearchQueryFlatMap () {

        // Queries of up to two characters list everyone instead of searching
        @ExperimentalCoroutinesApi
        suspend operator fun invoke(query: String): Flow<List<PersonInfo>> {
            // For example, "ann" (three characters) runs a search, while "an" lists everyone.
            return if (query.length > 2) {
                viewModel.searchPeople(query)
            } else {
                viewModel.getAllPeople()
            }
        }
    }

    inner class SearchResultCollector() {

        suspend fun emit(contacts: List<PersonInfo>) {
            viewModel.stateLiveData.value = contacts
        }
    }


}
