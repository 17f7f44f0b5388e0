package unnamed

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
    return isPrimitive && (this in supportedTypes)
}
