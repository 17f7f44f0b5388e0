/*
 * Describes UShort as an inline type named kotlin.UShort, built over the Short descriptor.
 */
package unnamed

object UShortSerializer : Serializer<Any> {
    override val descriptor: NamedSignature =
        DescriptorFactory.inlinePrimitive("kotlin.UShort", ShortSerializer.signature)
}
