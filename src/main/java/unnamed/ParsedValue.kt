package unnamed

/**
 * The WHERE part of a parsed query: the restrictions as given, which [resolve] trims and rids of
 * blank and repeated ones, so that a generator only writes conditions that mean something.
 */
class ParsedValue(private val restrictions: List<String>) {
    private var resolvedRestrictions: List<String>? = null

    fun resolve() {
        resolvedRestrictions = restrictions.map { it.trim() }.filter { it.isNotEmpty() }.distinct()
    }

    /** The restrictions left by [resolve], or null before it ran. */
    fun whereElements(): List<String>? = resolvedRestrictions
}
