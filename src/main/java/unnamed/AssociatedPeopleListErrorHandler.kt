package unnamed

import tv.zenbetix.people.ui.people.associated.AssociatedPeopleDataController

/**
 * Logs a failed read of the stars associated with the tab's person; the tab keeps what it shows.
 */
class AssociatedPeopleListErrorHandler(
    private val controller: AssociatedPeopleDataController
) : (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
        AppLog.forest.logThrowableWithMessage(error, "associated people of %s", controller.peopleId.toString())
    }
}
