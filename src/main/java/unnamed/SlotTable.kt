/*
 * Pairs a coroutine context with a counter and two same-sized value and callback arrays.
 */
package unnamed

import kotlin.coroutines.CoroutineContext

class SlotTable(val context: CoroutineContext, size: Int) {
    var count: Int = 0
    val values: Array<Any?> = arrayOfNulls<Any>(size)
    val slots: Array<PlayerCallback<Any?>?> = arrayOfNulls<PlayerCallback<Any?>>(size)
}
