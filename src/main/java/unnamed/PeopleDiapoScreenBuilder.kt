package unnamed

/**
 * The builder of the person's slideshow screen's data graph: the screen sets itself as
 * [viewPresenter], then builds.
 */
class PeopleDiapoScreenBuilder(private val appComponent: AppComponent2, private val args: ViewBundleFactory) {
    var viewPresenter: NewsDetailView? = null

    /** The screen's data graph; throws when [viewPresenter] was not set. */
    fun build(): PeopleDiapoScreenComponent = PeopleDiapoScreenComponent(
        appComponent, args, checkNotNull(viewPresenter) { "NewsDetailView must be set" })
}
