@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import java.lang.reflect.Method
import kotlin.random.FallbackThreadLocalRandom
import kotlin.random.Random

/**
 * Adds suppressed exceptions through Throwable.addSuppressed, looked up by reflection.
 * Does nothing when that method is not available.
 */
open class SuppressedAdder {
    open fun addSuppressed(cause: Throwable, exception: Throwable) {
        // If no matching method was found, the call is skipped silently.
        Holder.method?.invoke(cause, exception)
    }

    open fun defaultRandom(): Random = FallbackThreadLocalRandom()

    object Holder {
        @JvmField
        val method: Method?

        init {
            // Looked up once, on first use of Holder; only the overload taking one Throwable
            // qualifies.
            val methods = Throwable::class.java.methods
            method = methods.find { it.name == "addSuppressed" &&
                    it.parameterTypes.let { it.size == 1 && it[0] == Throwable::class.java } }
            methods.any { it.name == "getSuppressed" }
        }
    }
}
