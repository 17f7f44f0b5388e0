package unnamed

/**
 * Writes one part of a query (for example its WHERE clause) to the [BinaryWriter] that collects
 * the statement, so each clause has its own generator.
 */
interface ValueWriter {
    fun writeValue(output: BinaryWriter, value: Any?)
}
