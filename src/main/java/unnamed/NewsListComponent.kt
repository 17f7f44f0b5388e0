package unnamed

import android.app.Application
import javax.inject.Provider
import tv.zenbetix.people.ui.flexible.list.FlexibleNewsListScreen

/**
 * The graph of one section's news list ([AppComponent2.newsListComponent]): the section, whether
 * its page may show ads, and its banner slots, with what its view model fetches pages with.
 */
class NewsListComponent(
    val appComponent: AppComponent2,
    private val application: Application,
    val section: SectionItem,
    val adsEnabled: Boolean,
    val adAliases: List<String>?
) : NewsListProvider, NewsLoaderSource {

    /** The screen that the data controller was built for, once [NewsFeed.build] ran. */
    var builtScreen: FlexibleNewsListScreen? = null

    override fun getNewsFeed(): NewsFeed = NewsFeed(this)

    override fun getListScreen(): FlexibleNewsListScreen = checkNotNull(builtScreen) { "The news feed is not built yet" }

    override val restApi: ContentApi
        get() = appComponent.apiProvider.get()

    override val newsDataSource: ArticleRepository
        get() = appComponent.newsDataSourceProvider.get()

    /** 20 articles a page, 40 on a tablet. */
    override val pageSize: Int
        get() = (if (application.isTablet()) 2 else 1) * 20

    override val appDispatchers: CoroutineDispatchers
        get() = appComponent.dispatchersProvider.get()

    override val networkInfo: NetworkInfo
        get() = NetworkInfo(application)

    /** The view model of the section's list. */
    val newsListViewModelProvider: Provider<NewsListViewModel> =
        Provider { NewsListViewModel(newsDataSource, this, section) }
}
