package unnamed

import android.app.Application
import javax.inject.Provider

/**
 * Builds what the news search fetches its pages with ([NewsLoaderSource]): the content API, the
 * article cache that stores the results, 20 results a page (40 on a tablet), the dispatchers and
 * the connectivity check. The database, schedulers and preferences that the graph passes too are
 * reached through the article cache.
 */
class SearchRepositoryFactory private constructor(
    private val application: Provider<Application>,
    private val api: Provider<ContentApi>,
    private val newsMapper: Provider<NewsDataSource>,
    private val networkState: Provider<NetworkInfo>,
    private val dispatchers: Provider<CoroutineDispatchers>
) : Provider<NewsLoaderSource> {

    override fun get(): NewsLoaderSource = object : NewsLoaderSource {
        override val restApi: ContentApi = api.get()
        override val newsDataSource: ArticleRepository = newsMapper.get()
        override val pageSize: Int = (if (application.get().isTablet()) 2 else 1) * 20
        override val appDispatchers: CoroutineDispatchers = dispatchers.get()
        override val networkInfo: NetworkInfo = networkState.get()
    }

    companion object {
        @JvmStatic
        fun create(
            application: Provider<Application>,
            api: Provider<ContentApi>,
            newsMapper: Provider<NewsDataSource>,
            @Suppress("UNUSED_PARAMETER") database: Provider<*>,
            networkState: Provider<NetworkInfo>,
            @Suppress("UNUSED_PARAMETER") appSchedulers: Provider<*>,
            @Suppress("UNUSED_PARAMETER") preferences: Provider<*>,
            config: Provider<CoroutineDispatchers>
        ): SearchRepositoryFactory = SearchRepositoryFactory(application, api, newsMapper, networkState, config)
    }
}
