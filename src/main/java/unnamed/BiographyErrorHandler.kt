/*
 * Logs any throwable passed to it with a "get people" message that includes the controller's
 * current people id.
 */
package unnamed

import tv.zenbetix.people.ui.people.biography.PeopleBiographyDataController

class BiographyErrorHandler(
    private val controller: PeopleBiographyDataController
) : (Throwable) -> Unit {

    override fun invoke(t: Throwable) {
        AppLog.forest.logThrowableWithMessage(t, "get people : %s", controller.peopleId.toString())
    }

}
