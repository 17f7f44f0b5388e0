package unnamed

import kotlinx.coroutines.withContext
import tv.zenbetix.people.ui.news.associated.AssociatedPeopleToNewsDataController

/**
 * The associated people sheet's loading, started by its data controller: reads the people linked
 * to the article ([AssociatedPeopleToNewsDataController.searchQuery], its api id) from the
 * database, off the main thread, and shows them in the sheet. [completion] is the coroutine's
 * continuation slot of the launch form, unused.
 */
class AssociatedPeopleLoader(
    private val controller: AssociatedPeopleToNewsDataController,
    @Suppress("UNUSED_PARAMETER") completion: Any?
) : SuspendBlock {

    override suspend fun invoke() {
        val articleId = controller.searchQuery ?: return
        val view = controller.data
        view.setLoading(true, false)
        val people = withContext(kotlinx.coroutines.Dispatchers.IO) {
            controller.dataSource.peopleOfNews(articleId)
        }
        view.setTracks(people)
        view.setLoading(false, false)
    }
}
