package unnamed

/**
 * Holds what the biography tab of a person's page needs to build its data controller: the graph
 * and the tab's module (host, view, person id), set by the tab before it builds.
 */
class PeopleBiographyBuilder(val appComponent: AppComponent2) {
    /** The tab's host, view and person id. */
    lateinit var module: ViewPresenter
}
