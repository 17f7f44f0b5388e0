@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import kotlinx.serialization.descriptors.SerialDescriptor as NamedSignature
import kotlinx.serialization.internal.UByteSerializer as UByteTypeSerializer
import kotlinx.serialization.internal.UIntSerializer as UIntTypeSerializer
import kotlinx.serialization.internal.ULongSerializer as ULongTypeSerializer
import kotlinx.serialization.internal.UShortSerializer as UShortTypeSerializer

val supportedTypes = setOf(
    UIntTypeSerializer.descriptor,
    ULongTypeSerializer.descriptor,
    UByteTypeSerializer.descriptor,
    UShortTypeSerializer.descriptor
)

/**
 * The descriptor must be primitive and also one of the four unsigned types.
 */
fun NamedSignature.isSupportedType(): Boolean {
    return isInline && (this in supportedTypes)
}
