package unnamed

/**
 * Small shared helpers that the tree calls through one name.
 */
object JsonExceptionFactory {
    /** A lazy value, built on first read and then kept; safe to read from several threads. */
    @JvmStatic
    fun <T> createLazy(initializer: () -> T): Lazy<T> = lazy(initializer)

    /** [holder]'s value, read on first use and then kept; safe to read from several threads. */
    @JvmStatic
    fun <T> wrap(holder: ValueHolder2<T>): ValueHolder2<T> = object : ValueHolder2<T> {
        private val kept = lazy { holder.value }
        override val value: T get() = kept.value
    }
}
