/*
 * A coroutine context element that receives a result through onResult and formats a
 * CoroutineContext as a string.
 */
package unnamed

import kotlin.coroutines.CoroutineContext

interface PlayerCallback<S> : CoroutineContext.Element {
    fun onResult(result: Any?)
    fun format(context: CoroutineContext): String
}
