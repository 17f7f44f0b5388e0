package unnamed

/**
 * Reads a stored text value back into the list of strings it was written from.
 */
interface ValueReader {
    fun decode(keywordsString: String): List<String>
}
