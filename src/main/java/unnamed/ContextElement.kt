/*
 * Marker coroutine context element that serves as its own lookup key.
 */
package unnamed

import kotlin.coroutines.CoroutineContext

object ContextElement: CoroutineContext.Element, CoroutineContext.Key<ContextElement> {
    override val key: CoroutineContext.Key<*>
        get() = this
}
