package unnamed

import androidx.lifecycle.ViewModel
import javax.inject.Provider

/**
 * The view-model provider of the my stars news tab's graph: each call builds a new view model of
 * the kind [id] names from the graph's providers (4: the followed stars' articles,
 * [ArticlePagedSource]).
 */
class ArticleItemViewModelProvider(
    private val peopleDataSourceProvider: Provider<PeopleDataSource>,
    private val dataSourceProvider: Provider<DataSourceProvider>,
    private val id: Int
) : Provider<ViewModel> {

    override fun get(): ViewModel = when (id) {
        4 -> dataSourceProvider.get().let { ArticlePagedSource(it, peopleDataSourceProvider.get(), it.newsDataSource) }
        else -> throw AssertionError(id)
    }
}
