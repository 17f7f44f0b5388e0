package unnamed

import kotlin.jvm.internal.Lambda
import tv.zenbetix.people.ui.people.associated.AssociatedPeopleDataController

class AssociatedPeopleObserver(
    val controller: AssociatedPeopleDataController
) : Lambda<kotlin.Unit>(1), kotlin.jvm.functions.Function1<List<Any>, kotlin.Unit> {
    /**
     * Replaces the controller's items with the whole emitted list on each call.
     */
    override fun invoke(modelsList: List<Any>) {
        controller.data.items = modelsList
    }
}
