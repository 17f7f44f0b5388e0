package unnamed

/**
 * Builds the article detail screen's component from the app's graph once the screen's host has
 * set its [module] (the screen's view, host, saved state and article).
 */
class NewsDetailComponentBuilder(private val appComponent: AppComponent2) {

    /** The screen's view, host, saved state and article; must be set before [build]. */
    var module: ScreenViewState? = null

    /** The component; throws when no module was set. */
    fun build(): NewsDetailComponent =
        NewsDetailComponent(appComponent, checkNotNull(module) { "ScreenViewState must be set" })
}
