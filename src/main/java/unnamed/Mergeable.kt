package unnamed

import kotlinx.coroutines.MainCoroutineDispatcher as UiDispatcher

/**
 * An item with a name and count that merges a list into a UiDispatcher.
 */
interface Mergeable {
    val name: String
    val count: Int

    fun merge(list: List<Mergeable>): UiDispatcher
}
