package unnamed

internal class Removed(@JvmField val cause: kotlinx.coroutines.internal.a) {
    /**
     * The text is "Removed" followed by the cause in square brackets.
     */
    override fun toString(): String = "Removed[$cause]"
}
