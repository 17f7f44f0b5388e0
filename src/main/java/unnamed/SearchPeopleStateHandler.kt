package unnamed

import tv.zenbetix.people.ui.people.search.SearchPeopleDataController

/**
 * Shows the people search's paging state on its screen: the progress shows while a page of people
 * is on its way.
 */
internal class SearchPeopleStateHandler(
    private val controller: SearchPeopleDataController
) : Function1<Boolean, Unit> {

    override fun invoke(p1: Boolean) {
        val data = controller.data
        data.setLoading(p1)
    }
}
