/*
 * Key base for element subtypes, holding a safe cast from any context element.
 */
package unnamed

import kotlin.coroutines.CoroutineContext

/**
 * Base class for [CoroutineContext.Key] implementations.
 */
public abstract class AbstractKey<B : CoroutineContext.Element, E : B>(
    baseKey: CoroutineContext.Key<B>,
    internal val safeCastFn: (element: CoroutineContext.Element) -> E?,
) : CoroutineContext.Key<E> {

    /**
     * A chain of keys resolves to the root base key, so nested subtypes share one topKey.
     */
    internal val topKey: CoroutineContext.Key<*> = if (baseKey is AbstractKey<*, *>) baseKey.topKey else baseKey
}
