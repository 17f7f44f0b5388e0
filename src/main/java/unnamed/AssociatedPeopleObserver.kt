/*
 * Acts as a callback that passes each list of people it receives straight to the controller's data
 * for display.
 */
package unnamed

import tv.zenbetix.people.ui.people.associated.AssociatedPeopleDataController

class AssociatedPeopleObserver(
    val controller: AssociatedPeopleDataController
) : (List<PersonInfo>) -> Unit {
    override fun invoke(modelsList: List<PersonInfo>) {
        controller.data.submitPeople(modelsList)
    }
}
