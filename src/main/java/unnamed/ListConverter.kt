/*
 * Declares a two-way conversion between a list of T and a single string.
 */
package unnamed

interface ListConverter<T, S> {
    fun encode(data: List<T>): String
    fun decode(data: String): List<T>
}
