/*
 * Serializes a Boolean for kotlinx.serialization as a BOOLEAN primitive, passing values straight
 * to the format's own boolean encode and decode calls.
 */
package unnamed

import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object BooleanSerializer: KSerializer<Boolean> {
    /**
     * The name and kind tell formats to treat the value as a plain boolean.
     */
    override val descriptor = PrimitiveSerialDescriptor("kotlin.Boolean", PrimitiveKind.BOOLEAN)

    override fun deserialize(decoder: Decoder): Boolean {
        return decoder.decodeBoolean()
    }

    override fun serialize(encoder: Encoder, value: Boolean) {
        encoder.encodeBoolean(value)
    }
}
