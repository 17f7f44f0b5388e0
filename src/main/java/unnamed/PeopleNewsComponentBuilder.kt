package unnamed

/**
 * Holds what a star's news tab needs to build its data controller: the graph and the tab's
 * module, set by the tab before it builds.
 */
class PeopleNewsComponentBuilder(val appComponent: AppComponent2) {
    /** The tab's host, view, media type and star's id; set before it is read. */
    lateinit var presenter: ItemPresenter
}
