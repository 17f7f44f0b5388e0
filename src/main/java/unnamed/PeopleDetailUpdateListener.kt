/*
 * Passes each non-null MediaItem to the controller's data.displayPeople and ignores null;
 * controller.data is read only for non-null items.
 */
package unnamed

import kotlin.jvm.internal.Lambda
import tv.zenbetix.people.ui.people.PeopleDetailDataController

class PeopleDetailUpdateListener(
    val controller: PeopleDetailDataController
) : Lambda<Unit>(1), Function1<MediaItem?, Unit> {
    override fun invoke(listItem: MediaItem?) {
        listItem?.let(controller.data::displayPeople)
    }
}
