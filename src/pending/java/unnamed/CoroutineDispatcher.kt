/*
 * Base class for coroutine dispatchers. As the context's ContinuationInterceptor, it wraps each
 * continuation in a DispatchedContinuation, which subclasses run through dispatch. The polymorphic
 * key means a lookup by either ContinuationInterceptor or CoroutineDispatcher finds the same
 * element.
 */
package unnamed

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.AbstractCoroutineContextKey
import kotlin.coroutines.Continuation
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.getPolymorphicElement
import kotlin.coroutines.minusPolymorphicKey

@OptIn(ExperimentalStdlibApi::class)
abstract class CoroutineDispatcher : AbstractCoroutineContextElement(ContinuationInterceptor), ContinuationInterceptor {
    /**
     * The safe cast gives null for interceptors that are not a CoroutineDispatcher, so a lookup by
     * this key misses them.
     */
    companion object : AbstractCoroutineContextKey<ContinuationInterceptor, CoroutineDispatcher>(ContinuationInterceptor,
        { it as? CoroutineDispatcher }
    )

    final override fun <T> interceptContinuation(continuation: Continuation<T>): DispatchedContinuation<T> =
        DispatchedContinuation(this, continuation)

    final override fun <E : CoroutineContext.Element> get(key: CoroutineContext.Key<E>): E? = getPolymorphicElement(key)

    final override fun releaseInterceptedContinuation(continuation: Continuation<*>) {
        (continuation as DispatchedContinuation<*>).release()
    }

    /**
     * Returns true for every dispatcher except Unconfined. Subclasses may override it to run the
     * block in place.
     */
    open fun isDispatchNeeded(context: CoroutineContext): Boolean = this !is Unconfined

    final override fun minusKey(key: CoroutineContext.Key<*>): CoroutineContext = minusPolymorphicKey(key)

    override fun toString(): String =
        "${javaClass.simpleName}@$hexAddress"

    abstract fun dispatch(context: CoroutineContext, block: Runnable)
}
