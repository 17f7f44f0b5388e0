package unnamed

import javax.inject.Provider
import tv.zenbetix.people.ui.people.diapo.PeopleDiapoDataController

/**
 * The person's slideshow screen's data graph: its data controller on the person's view model,
 * which reads the person and their articles (the pictures) from the graph's stores and fetches
 * the articles through the graph's content loader.
 */
class PeopleDiapoScreenComponent(
    private val appComponent: AppComponent2,
    private val args: ViewBundleFactory,
    private val screen: NewsDetailView
) {
    /** The view model of the person whose slug is [ViewBundleFactory.primaryKey]. */
    private val personDetailViewModelProvider: Provider<PersonDetailViewModel> = Provider {
        PersonDetailViewModel(
            args.primaryKey,
            appComponent.peopleLoaderProvider.get(),
            appComponent.newsDataSourceProvider.get(),
            appComponent.peopleDataSourceProvider.get(),
            appComponent.appSchedulersProvider.get()
        )
    }

    /** The controller that hands the screen the pictures, starting at [ViewBundleFactory.secondaryKey]. */
    fun dataController(): PeopleDiapoDataController = PeopleDiapoDataController(
        args.screen,
        args.savedState,
        MapFactory(mapOf(PersonDetailViewModel::class.java to personDetailViewModelProvider)),
        args.secondaryKey,
        screen
    )
}
