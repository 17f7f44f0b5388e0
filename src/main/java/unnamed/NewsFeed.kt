package unnamed

import tv.zenbetix.people.ui.flexible.list.FlexibleNewsListDataController
import tv.zenbetix.people.ui.flexible.list.FlexibleNewsListScreen

/**
 * The builder of a section list's data controller: the screen sets itself as [view], then
 * [build] makes the controller with the section's view model, ads provider and remote config.
 */
class NewsFeed(private val component: NewsListComponent) {

    var view: FlexibleNewsListScreen? = null

    fun build(): FlexibleNewsListDataController {
        val screen = checkNotNull(view) { "The news list screen is not set" }
        component.builtScreen = screen
        val appComponent = component.appComponent
        return FlexibleNewsListDataController(
            screen,
            screen,
            MapFactory(mapOf(NewsListViewModel::class.java to component.newsListViewModelProvider)),
            appComponent.advertProvider.get(),
            appComponent.remoteConfig.get(),
            component.adsEnabled,
            component.adAliases
        )
    }
}
