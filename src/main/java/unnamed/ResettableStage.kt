/*
 * A PlayerCallback that also names its coroutine context and can produce a copy as a
 * ResettableStage.
 */
package unnamed

import kotlin.coroutines.CoroutineContext

interface ResettableStage<R> : PlayerCallback<R> {
    val dispatcher: CoroutineContext

    fun copy(): ResettableStage<R>
}
