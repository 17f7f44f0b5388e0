/*
 * Wraps a list of SerializableBase items as a read-only, serializable List that delegates to
 * content.
 */
package unnamed

import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable

@Serializable(with = ReadOnlyListSerializer::class)
class ReadOnlyList (
    private val content: List<SerializableBase>) : SerializableBase(), List<SerializableBase> by content {

    /**
     * Equals a plain list with the same elements, because both comparison and hashing go to
     * content.
     */
    override fun equals(other: Any?): Boolean = content == other

    override fun hashCode(): Int = content.hashCode()

    override fun toString(): String = content.joinToString(separator = ",", prefix = "[", postfix = "]")

    companion object {
        fun serializer(): KSerializer<ReadOnlyList> {
            return ReadOnlyListSerializer
        }
    }

}
