package unnamed

/**
 * Reads one T from the decoder, following the shape in descriptor.
 */
interface JsonSerializer<T> {
    val descriptor: MemberSignature
    fun deserialize(decoder: PrimitiveDecoder): T
}
