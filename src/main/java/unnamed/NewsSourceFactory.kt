package unnamed

import dagger.Lazy
import javax.inject.Provider

/**
 * Builds the view model of a star's news tab ([NewsPagedSource]) from the tab's module (its media
 * type and the star's id) and the graph's loader and article store.
 */
class NewsSourceFactory(
    private val contentTypeProvider: Provider<Int>,
    private val peopleIdProvider: Provider<String>,
    private val loaderController: Lazy<DataSourceProvider>,
    private val newsDataSourceProvider: Provider<NewsDataSource>
) : Provider<NewsPagedSource> {
    override fun get(): NewsPagedSource = NewsPagedSource(
        contentTypeProvider.get(),
        peopleIdProvider.get(),
        loaderController.get(),
        newsDataSourceProvider.get()
    )
}
