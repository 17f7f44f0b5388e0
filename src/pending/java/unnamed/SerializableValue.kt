package unnamed

import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable

/**
 * Serializable representation of a string value; [toString] returns [value].
 */
@Serializable(with = SerializableValueSerializer::class)
sealed class SerializableValue : SerializableBase() {

    /** The raw string value */
    abstract val value: String

    abstract val isEmpty: Boolean

    /**
     * String templates and concatenation therefore yield the raw value, not a class description.
     */
    override fun toString(): String = value

    companion object {
        /**
         * Returns the custom serializer named in the annotation.
         */
        fun serializer(): KSerializer<SerializableValue> = SerializableValueSerializer
    }
}
