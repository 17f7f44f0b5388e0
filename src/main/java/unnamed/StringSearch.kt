package unnamed

/**
 * Text searches of the ads layer, e.g. whether a section's name marks the home page ("HP").
 */
object StringSearch {

    /** True when [text] contains [pattern], case included. */
    @JvmStatic
    fun contains(pattern: String, text: String): Boolean = text.contains(pattern)
}
