package unnamed

/**
 * Small shared helpers that the tree calls through one name.
 */
object JsonExceptionFactory {
    /** A lazy value, built on first read and then kept; safe to read from several threads. */
    @JvmStatic
    fun <T> createLazy(initializer: () -> T): Lazy<T> = lazy(initializer)
}
