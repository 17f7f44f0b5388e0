package unnamed

import tv.zenbetix.people.ui.people.associated.AssociatedPeopleDataController

/**
 * Keeps each stored state of the page's person on the associated people tab's controller.
 */
class AssociatedPeopleResultHandler(
    private val controller: AssociatedPeopleDataController
) : (MediaItem) -> Unit {
    override fun invoke(people: MediaItem) {
        controller.people = people
    }
}
