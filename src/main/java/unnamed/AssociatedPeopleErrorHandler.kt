/*
 * Error handler, usable as a plain function, that logs each throwable together with its data
 * controller's people id.
 */
package unnamed

import tv.zenbetix.people.ui.people.associated.AssociatedPeopleDataController

internal class AssociatedPeopleErrorHandler(
    private val dataController: AssociatedPeopleDataController
) : (Throwable) -> Unit {
    override fun invoke(throwable: Throwable) {
        AppLog.forest.logThrowableWithMessage(throwable, "select associated people of %s", dataController.peopleId.toString())
    }
}
