package unnamed

import androidx.lifecycle.ViewModel
import javax.inject.Provider

/**
 * The view-model provider of the my stars space's graph: each call builds a new view model of the
 * kind [id] names from the graph's providers (1: the followed stars' [FavoritePeopleViewModel]).
 */
class IndexedProvider(
    private val peopleDataSourceProvider: Provider<PeopleDataSource>,
    private val appSchedulersProvider: Provider<AppSchedulers>,
    private val dataSourceProvider: Provider<DataSourceProvider>,
    private val id: Int
) : Provider<ViewModel> {

    override fun get(): ViewModel = when (id) {
        1 -> FavoritePeopleViewModel(peopleDataSourceProvider.get(), appSchedulersProvider.get(), dataSourceProvider.get())
        else -> throw AssertionError(id)
    }
}
