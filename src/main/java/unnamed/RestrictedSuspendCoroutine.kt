/*
 * Base for coroutine steps limited to EmptyCoroutineContext: context always returns it.
 * Construction throws IllegalArgumentException when a non-null completion has any other context,
 * and a null completion is accepted.
 */
package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

abstract class RestrictedSuspendCoroutine(
    completion: Continuation<Any?>?,
) : BaseContinuationImpl(completion) {
    final override val context: CoroutineContext
        get() = EmptyCoroutineContext

    init {
        if (completion != null) {
            // Restricted suspend lambda allows access to EmptyCoroutineContext only
            require(completion.context === EmptyCoroutineContext) {
                "Coroutines with restricted suspension must have EmptyCoroutineContext"
            }
        }
    }
}
