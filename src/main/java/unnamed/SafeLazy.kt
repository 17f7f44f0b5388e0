/*
 * Computes a lazy value without locks, using the library's internal sentinel and initialized-value
 * classes through suppressed visibility checks. Several threads may run the initializer at once. A
 * compare-and-set on the volatile field b stores only the first result, and every other thread
 * returns that stored value instead of its own.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import java.io.Serializable
import java.util.concurrent.atomic.AtomicReferenceFieldUpdater
import kotlin.InitializedLazyImpl
import kotlin.UNINITIALIZED_VALUE

internal class SafeLazy<out T>(initializer: () -> T) : Lazy<T>, Serializable {

    companion object {
        @JvmField
        val valueUpdater = AtomicReferenceFieldUpdater.newUpdater(SafeLazy::class.java, Any::class.java, "b")
    }

    @Volatile
    private var initializer: (() -> T)? = initializer

    // The field name is looked up by valueUpdater
    @Volatile
    private var b: Any? = UNINITIALIZED_VALUE

    /**
     * Fast path: any value other than the UNINITIALIZED_VALUE sentinel is already computed.
     */
    override val value: T
        get() {
            val v1 = b
            if (v1 !== UNINITIALIZED_VALUE) {
                @Suppress("UNCHECKED_CAST")
                return v1 as T
            }
            val typedValue = initializer?.let {
                val newValue = it()
                // A thread that loses the race gets null here and falls back to reading b, which
                // the winner has already set.
                val updated = valueUpdater.compareAndSet(this, UNINITIALIZED_VALUE, newValue)
                if (updated) {
                    // b is set before the initializer is cleared, so a caller that finds it null
                    // reads a stored value.
                    initializer = null
                    newValue
                } else null
            }
            @Suppress("UNCHECKED_CAST")
            return (typedValue ?: b) as T
        }

    override fun isInitialized(): Boolean = b !== UNINITIALIZED_VALUE

    override fun toString(): String =
            if (isInitialized()) value.toString() else "Lazy value not initialized yet."

    /**
     * Serialization forces the value and writes it as an already-initialized lazy.
     */
    private fun writeReplace(): Any = InitializedLazyImpl(value)
}
