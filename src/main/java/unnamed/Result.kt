/*
 * Wraps either a plain value or a Failed marker, such as Closed with its cause; equality and
 * hashing go only by the wrapped value.
 */
package unnamed

class Result<out T>(
    @JvmField val value: Any?
) {
    override fun equals(other: Any?): Boolean = other is Result<*> && value == other.value
    override fun hashCode(): Int = value?.hashCode() ?: 0
    /**
     * Only Closed prints as itself; anything else, including a plain Failed, prints as Value(...).
     */
    override fun toString(): String = when (value) {
        is Closed -> value.toString()
        else -> "Value($value)"
    }

    open class Failed {
        override fun toString(): String = "Failed"
    }

    class Closed(@JvmField val cause: Throwable?) : Failed() {
        override fun equals(other: Any?): Boolean = other is Closed && cause == other.cause
        override fun hashCode(): Int = cause?.hashCode() ?: 0
        override fun toString(): String = "Closed($cause)"
    }

    companion object {
        @JvmField
        val FAILED = Failed()
    }
}
