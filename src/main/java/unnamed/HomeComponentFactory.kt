package unnamed

import tv.zenbetix.people.ui.home.HomeDataController

/**
 * Builds the data controller of the Home screen from the app's graph and the screen's presenter
 * module; it serves as its own builder, [AppComponent2.homeComponentBuilder] handing it out
 * before [viewPresenter] is set.
 */
class HomeComponentFactory(val appComponent: AppComponent2, var viewPresenter: BasePresenter<*>?) {

    /** A new [HomeDataController] for the screen of [viewPresenter], which must be set. */
    fun create(): DiComponent {
        val presenter = checkNotNull(viewPresenter) { "viewPresenter must be set" }
        val module = checkNotNull(presenter.networkModule) { "the presenter has no module" }
        return HomeDataControllerProvider(appComponent, module).get()
    }
}
