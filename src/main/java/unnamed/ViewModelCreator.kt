package unnamed

import androidx.lifecycle.ViewModel
import javax.inject.Provider

/**
 * Builds one screen's view model from the graph's providers; [id] says which view model
 * (0: the news search's NewsPagingSource, 4: the my stars news tab's followed stars' articles,
 * [ArticlePagedSource], 5: the splash's AdInterstitialViewModel).
 */
class ViewModelCreator(
    private val first: Provider<*>,
    private val second: Provider<*>,
    private val third: Provider<*>?,
    private val id: Int
) : Provider<ViewModel> {

    override fun get(): ViewModel = when (id) {
        0 -> NewsPagingSource(first.get() as NewsDataSource, second.get() as NewsLoaderSource)
        4 -> (second.get() as DataSourceProvider).let { ArticlePagedSource(it, first.get() as PeopleDataSource, it.newsDataSource) }
        5 -> AdInterstitialViewModel(
            first.get() as AdvertProvider,
            second.get() as AppPreferences,
            third!!.get() as CoroutineDispatchers
        )
        else -> throw AssertionError("no view model $id")
    }
}
