package unnamed

import android.content.Context
import javax.inject.Provider

/**
 * Builds the provider of the my stars space's [DataSourceProvider] from the graph's providers; the
 * data sources it hands on are resolved only when a request first needs them.
 */
object MyStarsViewModelFactory {
    @JvmStatic
    fun create(
        contextProvider: Provider<Context>,
        restApiProvider: Provider<ContentApi>,
        newsDataSourceProvider: Provider<NewsDataSource>,
        peopleDataSourceProvider: Provider<PeopleDataSource>,
        mediaSourceProvider: Provider<ContentRepository>,
        appSchedulersProvider: Provider<AppSchedulers>,
        appDispatchersProvider: Provider<CoroutineDispatchers>,
        networkInfoProvider: Provider<NetworkInfo>
    ): Provider<DataSourceProvider> = Provider {
        DataSourceProvider(
            contextProvider.get(),
            Provider { restApiProvider.get() },
            Provider { newsDataSourceProvider.get() },
            Provider { peopleDataSourceProvider.get() },
            Provider { mediaSourceProvider.get() },
            appSchedulersProvider.get(),
            appDispatchersProvider.get(),
            networkInfoProvider.get()
        )
    }
}
