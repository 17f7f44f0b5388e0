/*
 * Merges coroutine contexts with special handling for ResettableStage elements, and binds a
 * context to a thread-local scope. plusContexts keeps a plain plus when the AnyFailureAccumulator
 * fold gives false for both sides. Otherwise each stage on the left is merged with the right's
 * stage of the same key, or copied for a new coroutine, and any stages left on the right are
 * copied before the final plus. threadLocalCoroutineScope walks the continuation chain to the
 * nearest ThreadLocalCoroutineScope and stores the context and value in its thread local.
 */
package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

fun plusContexts(context1: CoroutineContext, context2: CoroutineContext, isNewCoroutine: Boolean): CoroutineContext {
    val hasElementsLeft = context1.fold(false, AnyFailureAccumulator)
    val hasElementsRight = context2.fold(false, AnyFailureAccumulator)
    if (!hasElementsLeft && !hasElementsRight) {
        return context1.plus(context2)
    }
    var newContext2 = context2
    // Elements are rebuilt one by one, so a ResettableStage's treatment depends on the right
    // context.
    val plus = context1.fold<CoroutineContext>(EmptyCoroutineContext) { context, element ->
        if (element !is ResettableStage) {
            context.plus(element)
        } else if (newContext2[element.key] == null) {
            context.plus(if (isNewCoroutine) element.copy() else element)
        } else {
            val overwriting = newContext2[element.key]!!
            // The merged key is removed from the right side; otherwise the final plus would
            // replace the merged element with the raw right one.
            newContext2 = newContext2.minusKey(element.key)
            context.plus(element.merge(overwriting))
        }
    }
    if (hasElementsRight) {
        // Remaining right-side stages are copied through ContextElementFolder, so the result never
        // shares them with context2.
        newContext2 = newContext2.fold<CoroutineContext>(EmptyCoroutineContext, ContextElementFolder)
    }
    // Keys still on both sides resolve to the right side's element, since plus lets its argument
    // win.
    return plus.plus(newContext2)
}

object ContextElementFolder : Function2<CoroutineContext, CoroutineContext.Element, CoroutineContext> {
    override fun invoke(acc: CoroutineContext, element: CoroutineContext.Element): CoroutineContext {
        // Only ResettableStage elements are copied; all others are added as they are.
        return if (element is ResettableStage) {
            acc.plus(element.copy())
        } else {
            acc.plus(element)
        }
    }
}

fun threadLocalCoroutineScope(continuation: Continuation<*>, context: CoroutineContext, value: Any?): ThreadLocalCoroutineScope<*>? {
    // Returns null when the continuation cannot be walked or the context has no ContextElement.
    if (continuation !is Chainable) return null
    if (context[ContextElement] == null) {
        return null
    }
    var frame: Chainable = continuation
    var scope: ThreadLocalCoroutineScope<*>? = null
    // The starting continuation itself is never checked as a scope. The walk stops at a
    // SuspendOnceContinuation or at the chain's end, e.g. a continuation that is itself a
    // SuspendOnceContinuation yields null at once.
    while (frame !is SuspendOnceContinuation) {
        frame = frame.getNext() ?: break
        if (frame is ThreadLocalCoroutineScope<*>) {
            scope = frame
            break
        }
    }
    if (scope != null) {
        // Only the first scope found gets the context and value pair; null means none was on the
        // chain.
        scope.threadLocalValue.set(Pair(context, value))
    }
    return scope
}
