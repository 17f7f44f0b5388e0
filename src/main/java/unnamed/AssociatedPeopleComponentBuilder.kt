package unnamed

/**
 * Holds what the associated people tab of a person's page needs to build its data controller: the
 * graph and the tab's module, set by the tab before it builds.
 */
class AssociatedPeopleComponentBuilder(val appComponent: AppComponent2) {
    /** The tab's host, view and person id. */
    lateinit var component: AssociatedPeopleComponent
}
