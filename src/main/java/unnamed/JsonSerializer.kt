/*
 * Reads a value of type T from a kotlinx Decoder, shaped by descriptor.
 */
package unnamed

import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder

interface JsonSerializer<T> {
    val descriptor: SerialDescriptor
    fun deserialize(decoder: Decoder): T
}
