package unnamed

/**
 * List helpers shared by the converters and view models.
 */
object ListUtils {
    /** Joins the items' toString() with ", ", e.g. [a, b] gives "a, b". */
    @JvmStatic
    fun joinToText(items: Iterable<*>): String = items.joinToString(", ")

    /** Copies the items into a new read-only list, so later changes to the source don't show. */
    @JvmStatic
    fun <T> toList(items: Iterable<T>): List<T> = items.toList()

    /** A new list of [items] followed by [more], e.g. [a] and [b, c] give [a, b, c]. */
    @JvmStatic
    fun <T> plus(items: Collection<T>, more: Iterable<T>): List<T> = items + more
}
