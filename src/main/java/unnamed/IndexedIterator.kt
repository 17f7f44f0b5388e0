/*
 * Wraps an iterator and pairs each element with its position, counting from zero.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import kotlin.collections.throwIndexOverflow as failIndexOverflow

class IndexedIterator<T>(val iterator: Iterator<T>) : Iterator<IndexedValue<T>> {
  var index = 0
  override fun hasNext() = iterator.hasNext()

  override fun next(): IndexedValue<T> {
    // Post-increment hands out the old index. Once the counter wraps past Int.MAX_VALUE it turns
    // negative, and iteration fails before taking the next element.
    val current = index++
    if (current < 0) {
      failIndexOverflow()
    }
    return IndexedValue(current, iterator.next())
  }
}
