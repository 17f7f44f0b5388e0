package unnamed

import tv.zenbetix.people.ui.news.search.SearchNewsDataController

/**
 * Searches the debounced query text of the news search: a changed text reloads the results from
 * the first page, and the list shows that it is loading.
 */
class SearchQueryLambda(val controller: SearchNewsDataController) : (CharSequence) -> Unit {
    override fun invoke(value: CharSequence) {
        val model = controller.viewModel
        // Reloads only when the text changes. Repeating the same query skips the reload but still
        // shows loading.
        if (value != model.query) {
            model.query = value
            model.loadPage(0, true)
        }
        val data = controller.data
        data.showLoading()
        // The refreshing indicator shows only for a non-empty query.
        data.setRefreshing(value.length > 0)
    }
}
