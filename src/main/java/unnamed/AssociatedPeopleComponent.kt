package unnamed

/**
 * The module of the associated people tab of a person's page: the tab's host that its data
 * controller navigates with, the tab itself as the controller's view, and the person's id.
 */
class AssociatedPeopleComponent(
    val router: NavigableView,
    val view: Any,
    val personId: String
)
