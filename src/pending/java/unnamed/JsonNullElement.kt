/*
 * Single value for JSON null, with literal text null and not flagged as a string.
 */
package unnamed

import kotlinx.serialization.Serializable

/**
 * Represents JSON null.
 */
@Serializable(with = JsonNullSerializer::class)
public object JsonNullElement : SerializableValue() {
    override val value: String = "null"

    override val isString: Boolean get() = false
}
