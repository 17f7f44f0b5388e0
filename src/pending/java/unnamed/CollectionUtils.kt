/*
 * Provides static helpers that copy elements into collections, filter by runtime class, and remove
 * matching items from an ArrayList in place in a single pass.
 */
package unnamed

import java.util.ArrayList

open class CollectionUtils : BaseCollectionUtils() {
  companion object {
    @JvmStatic
    fun addAllFrom(elements: Iterable<*>, collection: MutableCollection<Any?>) {
      when (elements) {
        is Collection<*> -> collection += elements
        else -> for (e in elements) collection += e
      }
    }

    @JvmStatic
    fun addAllArray(collection: MutableCollection<Any?>, elements: Array<out Any?>) {
      collection += elements
    }

    @JvmStatic
    fun <T : Any?> removeAllWhere(list: ArrayList<T>, predicate: (T) -> Boolean) {
      var i = 0
      // Moves each kept element down to write index i and preserves order; for example, dropping
      // evens from [1,2,3,4] leaves [1,3,3,4] with i = 2.
      for (r in 0..list.lastIndex) {
        val e = list[r]
        if (!predicate(e)) {
          if (i != r) list[i] = e
          i++
        }
      }
      // Trims the leftover tail from the end; when nothing matched, i equals size and nothing is
      // removed, and an empty list skips both steps.
      if (i in 0 until list.size) repeat(list.size - i) { list.removeAt(list.lastIndex) }
    }

    @JvmStatic
    fun filterIsInstance(iterable: Iterable<Any?>, clazz: Class<*>): ArrayList<Any?> {
      val list = ArrayList<Any?>()
      for (element in iterable) {
        if (clazz.isInstance(element)) {
          list.add(element)
        }
      }
      return list
    }
  }
}
