/*
 * Calls data.b1(true, false) once. Then, for each latest search result, it calls b1(false, false)
 * and passes the result to data.a.
 */
package unnamed

import kotlinx.coroutines.flow.collectLatest
import tv.zenbetix.people.ui.news.associated.AssociatedPeopleToNewsDataController

suspend fun AssociatedPeopleToNewsDataController.getAssociatedPeople() {
    data.b1(true, false)
    dataSource.a(searchQuery).collectLatest {
        data.b1(false, false)
        data.a(it)
    }
}
