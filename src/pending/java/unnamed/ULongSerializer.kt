/*
 * Describes ULong to serialization as a primitive long named kotlin.ULong.
 */
package unnamed

object ULongSerializer : Serializer<ULong> {
    override val descriptor: SerialDescriptor = PrimitiveSerialDescriptor("kotlin.ULong", LONG)
}
