package unnamed

import java.util.ArrayList

open class CollectionUtils : CollectionUtilsBase() {
    companion object {
        @JvmStatic
        fun filterIsInstance(iterable: Iterable<Any?>, clazz: Class<*>): ArrayList<Any?> {
            // The result keeps the source order. Nulls are never added, because isInstance is
            // false for null.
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
