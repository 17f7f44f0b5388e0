/*
 * Sealed holder of an insertion-ordered map keyed and valued by Any.
 */
package unnamed

import java.util.LinkedHashMap

sealed class AttributeMap {
    val values = LinkedHashMap<Any, Any>()

    object EmptyAttributeMap : AttributeMap()
}
