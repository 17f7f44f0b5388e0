package unnamed

import kotlinx.coroutines.MainCoroutineDispatcher

/**
 * An item with a name and count that merges a list into a MainCoroutineDispatcher.
 */
interface Mergeable {
    val name: String
    val count: Int

    fun merge(list: List<Mergeable>): MainCoroutineDispatcher
}
