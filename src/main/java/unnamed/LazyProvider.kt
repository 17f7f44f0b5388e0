package unnamed

/**
 * A value handed out on demand, in the manner of `javax.inject.Provider` / `dagger.Lazy`: the
 * holder of a [LazyProvider] calls [get] each time it needs the value, so the value (for example
 * the app's SharedPreferences) is only created when first used, not when the holder is built.
 */
fun interface LazyProvider<T> {

    /** Returns the value, creating it on the first call if the provider is lazy. */
    fun get(): T
}
