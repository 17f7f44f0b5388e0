/*
 * Recognises the descriptors of the unsigned integer serializers. isSupportedType is true only for
 * an inline descriptor equal to one of the four held in supportedTypes.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.internal.UByteSerializer
import kotlinx.serialization.internal.UIntSerializer
import kotlinx.serialization.internal.ULongSerializer
import kotlinx.serialization.internal.UShortSerializer

val supportedTypes = setOf(
    UIntSerializer.descriptor,
    ULongSerializer.descriptor,
    UByteSerializer.descriptor,
    UShortSerializer.descriptor
)

fun SerialDescriptor.isSupportedType(): Boolean {
    return isInline && (this in supportedTypes)
}
