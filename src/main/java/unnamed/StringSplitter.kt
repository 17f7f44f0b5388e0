package unnamed

/**
 * Splits text on a set of delimiters, the call shape that compiled code uses for Kotlin's
 * CharSequence.split with default arguments.
 */
object StringSplitter {
    /**
     * Splits [input] around any of [delimiters] and keeps empty parts, so "a;;b" gives a, "", b.
     * [defaultsMask] tells which arguments take their default: bit 0x2 means case-sensitive
     * matching (otherwise case is ignored), bit 0x4 means no [limit] (otherwise at most [limit]
     * parts, the last one holding the rest).
     */
    @JvmStatic
    fun split(input: CharSequence, delimiters: Array<String>, limit: Int, defaultsMask: Int): List<String> {
        val ignoreCase = defaultsMask and 0x2 == 0
        val maxParts = if (defaultsMask and 0x4 != 0) 0 else limit
        return input.split(*delimiters, ignoreCase = ignoreCase, limit = maxParts)
    }
}
