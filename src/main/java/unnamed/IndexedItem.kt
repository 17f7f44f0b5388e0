/*
 * Suppresses visibility checks and opts into internal coroutine API so an interface can name
 * kotlinx heap and delayed-task-queue types.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PARAMETER_TYPE")
@file:OptIn(kotlinx.coroutines.InternalCoroutinesApi::class)

package unnamed

import kotlinx.coroutines.EventLoopImplBase.DelayedTaskQueue
import kotlinx.coroutines.internal.ThreadSafeHeap

interface IndexedItem {
    fun getItem(): ThreadSafeHeap<*>

    var index: Int
    fun bindTo(view: DelayedTaskQueue?)
}
