package unnamed

import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.Lambda
import tv.zenbetix.people.ui.news.search.SearchNewsDataController

class SearchQueryLambda(val controller: SearchNewsDataController) : Lambda<Unit>(1), Function1<CharSequence, Unit> {
    override fun invoke(value: CharSequence) {
        val model = controller.viewModel
        // Reloads only when the text changes. Repeating the same query skips the reload but still
        // shows loading.
        if (value != model.query) {
            model.query = value
            model.reload(0, true)
        }
        val data = controller.data
        data.showLoading()
        // The refreshing indicator shows only for a non-empty query.
        data.setRefreshing(value.length > 0)
    }
}
