package unnamed

import dagger.internal.DoubleCheck
import javax.inject.Provider
import tv.zenbetix.people.ui.news.detail.NewsDetailDataController

/**
 * The article detail's data component: it builds the screen's data controller, whose view models
 * (the article's [NewsDetailViewModel], the menu's [MenuViewModel] for the section colour) come
 * from the graph's providers.
 */
class NewsDetailDataComponent(
    private val appComponent: AppComponent2,
    private val module: NewsDetailModule
) {

    /** The loader of the article's related content, as the my stars space builds it. */
    private val dataSourceProvider: Provider<DataSourceProvider> = DoubleCheck.provider(appComponent.peopleLoaderProvider)

    /** The article's view model, on the graph's article, people and media sources. */
    private val newsDetailViewModelProvider: Provider<NewsDetailViewModel> = Provider {
        NewsDetailViewModel(
            appComponent.newsDataSourceProvider.get(),
            appComponent.mediaDataSourceProvider.get(),
            appComponent.peopleDataSourceProvider.get(),
            dataSourceProvider.get(),
            appComponent.appPreferences.get(),
            appComponent.appSchedulersProvider.get()
        )
    }

    private val menuViewModelProvider: Provider<MenuViewModel> = Provider {
        MenuViewModel(appComponent.menuDataSourceProvider.get())
    }

    /** The detail's data controller for the module's screen and article. */
    fun create(): ItemsSource = NewsDetailDataController(
        module.host,
        module.newsId,
        module.path,
        module.isUrlPath,
        MapFactory(
            mapOf(
                NewsDetailViewModel::class.java to newsDetailViewModelProvider,
                MenuViewModel::class.java to menuViewModelProvider
            )
        ),
        module.detailHandler
    )
}
