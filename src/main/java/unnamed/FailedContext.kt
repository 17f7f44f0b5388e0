/*
 * Pairs a coroutine context with a failure and sends every context operation to the wrapped
 * context. Because of this, plus and minusKey return plain contexts that no longer carry the
 * failure.
 */
package unnamed

import kotlin.coroutines.CoroutineContext

class FailedContext(
    val context: CoroutineContext,
    val failure: Throwable,
) : CoroutineContext {
    override fun plus(context: CoroutineContext): CoroutineContext {
        return this.context.plus(context)
    }

    override fun <E : CoroutineContext.Element> get(key: CoroutineContext.Key<E>): E? {
        return context[key]
    }

    override fun <R> fold(initial: R, operation: (R, CoroutineContext.Element) -> R): R {
        return context.fold(initial, operation)
    }

    override fun minusKey(key: CoroutineContext.Key<*>): CoroutineContext {
        return context.minusKey(key)
    }
}
