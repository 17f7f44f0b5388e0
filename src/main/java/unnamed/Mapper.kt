/*
 * Abstract base that maps an untyped cursor to a result; toString adds the coroutines library's
 * hex address.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import kotlinx.coroutines.hexAddress

internal abstract class Mapper {
    abstract fun map(cursor: Any?): Any?
    override fun toString(): String = "${javaClass.simpleName}@$hexAddress"
}
