package unnamed

import kotlinx.coroutines.flow.MutableStateFlow
import tv.zenbetix.people.data.network.pojo.People

/**
 * Where a people search job puts the page it fetched: into the view model's list of people
 * ([people]), the first page (offset 0) replacing the list, a later page put after the people
 * before its [offset].
 */
class PeopleResultSink(
    private val people: MutableStateFlow<List<People>>,
    private val offset: Int
) {

    fun submit(items: List<People>) {
        people.value = if (offset == 0) items else people.value.take(offset) + items
    }
}
