/*
 * Declares a dispatch contract that takes a Boolean callback and a force flag. It also gives an
 * abstract state holder with the creating thread's id, flags and collections.
 */
package unnamed

import java.util.ArrayList
import java.util.LinkedHashMap

interface ObserverRegistry {
    abstract class ObserverState {
        var closed: Boolean = false
        val threadId: Long = Thread.currentThread().id
        val pending = ArrayList<Any?>()
        val callbacks = ArrayList<Any?>()
        val entriesByKey = LinkedHashMap<Any?, Any?>()
        var enabled: Boolean = true
    }

    fun dispatch(callback: Function1<Boolean, Unit>, force: Boolean)
}
