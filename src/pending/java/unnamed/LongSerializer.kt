package unnamed

/**
 * Built-in serializer for the Long scalar
 */
object LongSerializer : sv1<Long> {
    override val descriptor: yr3 =
        gb3("kotlin.Long", bb3.g.a)

    /**
     * Passes the value straight to the encoder with no conversion.
     */
    override fun serialize(encoder: au0, value: Long) = encoder.p(value)
    override fun deserialize(decoder: ij0): Long = decoder.l()
}
