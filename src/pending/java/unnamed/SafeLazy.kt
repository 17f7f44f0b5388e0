package unnamed

import java.io.Serializable
import java.util.concurrent.atomic.AtomicReferenceFieldUpdater

internal class SafeLazy<out T>(initializer: () -> T) : Lazy<T>, Serializable {

    companion object {
        @JvmField
        val valueUpdater = AtomicReferenceFieldUpdater.newUpdater(SafeLazy::class.java, Any::class.java, "b")
    }

    @Volatile
    private var initializer: (() -> T)? = initializer

    // The field name is looked up by valueUpdater
    @Volatile
    private var b: Any? = nw0.m0

    /**
     * Fast path: any value other than the nw0.m0 sentinel is already computed.
     */
    override val value: T
        get() {
            val v1 = b
            if (v1 !== nw0.m0) {
                @Suppress("UNCHECKED_CAST")
                return v1 as T
            }
            val typedValue = initializer?.let {
                val newValue = it()
                // Several threads may run the initializer; only the first compareAndSet stores its
                // result, and the others read the winner's value from b.
                val updated = valueUpdater.compareAndSet(this, nw0.m0, newValue)
                if (updated) {
                    // Dropped once the value is stored so the initializer's captures can be
                    // collected.
                    initializer = null
                    newValue
                } else null
            }
            @Suppress("UNCHECKED_CAST")
            return (typedValue ?: b) as T
        }

    override fun isInitialized(): Boolean = b !== nw0.m0

    override fun toString(): String =
            if (isInitialized()) value.toString() else "Lazy value not initialized yet."

    /**
     * Serializes the computed value, forcing initialization first.
     */
    private fun writeReplace(): Any = vn1(value)
}
