/*
 * Passes each picked PersonItem to the controller's data as the selected person.
 */
package unnamed

import tv.zenbetix.people.ui.news.detail.BaseNewsDetailDataController
import tv.zenbetix.people.ui.news.detail.NewsDetailDataController

class NewsDetailConsumer(controller: NewsDetailDataController)
    : (PersonItem) -> Unit {
    @JvmField
    val dataController: BaseNewsDetailDataController = controller

    /**
     * The cast throws if data is not NewsDetailCallbacks.
     */
    override fun invoke(person: PersonItem) {
        (dataController.data as NewsDetailCallbacks).setSelectedPeople(person)
    }
}
