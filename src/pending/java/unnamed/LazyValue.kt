/*
 * Computes a value on first read and caches it. CoroutineUtils.UNINITIALIZED marks the
 * not-yet-computed state, so a null result is cached like any other.
 */
package unnamed

import java.io.Serializable

internal class LazyValue<out T>(initializer: Function0<T>) : ValueHolder2<T>, Serializable {
    private var initializer: Function0<T>? = initializer
    private var cachedValue: Any? = CoroutineUtils.UNINITIALIZED

    private fun writeReplace(): Any {
        // Serializing forces the initializer to run and writes the computed value inside a
        // SerializedLazy.
        return SerializedLazy(value)
    }

    @Suppress("UNCHECKED_CAST")
    override val value: T
        get() {
            if (cachedValue === CoroutineUtils.UNINITIALIZED) {
                cachedValue = initializer!!.invoke()
                // Dropping the initializer lets whatever it captured be garbage-collected.
                initializer = null
            }
            return cachedValue as T
        }

    override fun toString(): String {
        // toString reads the value only once it is computed, so it never triggers the initializer.
        return if (cachedValue !== CoroutineUtils.UNINITIALIZED)
            value.toString()
        else
            "Lazy value not initialized yet."
    }
}
