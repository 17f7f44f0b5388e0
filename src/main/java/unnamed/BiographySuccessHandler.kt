package unnamed

import tv.zenbetix.people.ui.people.biography.PeopleBiographyDataController

/**
 * Shows each stored state of the person on the biography tab (its [EventCallbackSource]).
 */
class BiographySuccessHandler(
    private val controller: PeopleBiographyDataController
) : (MediaItem) -> Unit {
    override fun invoke(people: MediaItem) {
        controller.data.setCallback(people)
    }
}
