package unnamed

/**
 * Persistent context for the coroutine. It is an indexed set of [Element] instances.
 * Every element in this set has a unique [Key].
 */
public interface CoroutineContext {
    /**
     * Returns the element with the given [key] from this context or `null`.
     */
    public operator fun <E : Element> get(key: Key<E>): E?

    /**
     * Accumulates the elements of this context, starting with [initial] and applying [operation]
     * to the accumulator and each element.
     */
    public fun <R> fold(initial: R, operation: (R, Element) -> R): R

    /**
     * Returns a context containing elements from this context and elements from  other [context].
     * The elements from this context with the same key as in the other one are dropped.
     */
    public fun plus(context: CoroutineContext): CoroutineContext = if (context === EmptyCoroutineContext) this else
        context.fold(this) { acc, element ->
            val removed = acc.minusKey(element.key)
            // Each element of context replaces the accumulator's element with the same key. If
            // nothing else remains, the element alone is the result.
            if (removed === EmptyCoroutineContext) element else {
                // keep the interceptor as the outermost element
                val interceptor = removed[ContinuationInterceptor.Key]
                if (interceptor == null) CombinedContext(element, removed) else {
                    // The interceptor is taken out and put back around the rest, so it stays
                    // outermost however many elements are added.
                    val left = removed.minusKey(ContinuationInterceptor.Key)
                    // If the interceptor was the only other element, just the two are combined.
                    if (left === EmptyCoroutineContext) CombinedContext(interceptor, element) else
                        CombinedContext(interceptor, CombinedContext(element, left))
                }
            }
        }

    /**
     * Returns a context containing elements from this context, but without an element with
     * the specified [key].
     */
    public fun minusKey(key: Key<*>): CoroutineContext

    /**
     * Key for the elements of [CoroutineContext]. [E] is a type of element with this key.
     */
    public interface Key<E : Element>

    /**
     * An element of the [CoroutineContext]. An element of the coroutine context is a singleton context by itself.
     */
    public interface Element : CoroutineContext {
        /**
         * A key of this coroutine context element.
         */
        public val key: Key<*>

        /**
         * A single element answers only for its own key. The cast holds because a Key<E> belongs
         * to an element of type E.
         */
        @Suppress("UNCHECKED_CAST")
        public override operator fun <E : Element> get(key: Key<E>): E? =
            if (this.key == key) this as E else null

        /**
         * Removing its own key gives the empty context; any other key leaves the element
         * unchanged.
         */
        public override fun minusKey(key: Key<*>): CoroutineContext =
            if (this.key == key) EmptyCoroutineContext else this
    }
}
