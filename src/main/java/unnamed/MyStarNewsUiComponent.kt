package unnamed

import dagger.internal.DoubleCheck
import javax.inject.Provider

/**
 * The data component of the my stars news tab's screen: its host and [view] ([navigableView]) and
 * the providers that its view model ([ArticlePagedSource]) and banners read.
 */
class MyStarNewsUiComponent(appComponent: AppComponent2, host: NavigableView, view: MyStarNewsView) {

    /** The screen's host, that its data controller runs in, and the screen. */
    val navigableView = NetworkModule(host, view)

    /** The stored people, the followed stars among them. */
    val peopleDataSourceProvider: Provider<PeopleDataSource> = appComponent.repositoryProvider

    /** The loaders of the my stars space, one for the screen. */
    val dataSourceProvider: Provider<DataSourceProvider> = DoubleCheck.provider(appComponent.peopleLoaderProvider)

    /** The ads provider of the list's banner slots. */
    val advertProvider: Provider<AdvertProvider> = appComponent.advertProvider

    /** Takes the screen, then builds the component. */
    class Builder(private val appComponent: AppComponent2, private val host: NavigableView) {
        private lateinit var view: MyStarNewsView

        fun setView(view: MyStarNewsView): Builder = apply { this.view = view }

        fun build(): MyStarNewsUiComponent = MyStarNewsUiComponent(appComponent, host, view)
    }
}
