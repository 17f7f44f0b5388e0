/*
 * Serializes ShortArray element by element through the generic primitive-array serializer,
 * decoding into a growable builder and writing only the first size elements.
 */
package unnamed

internal object ShortArraySerializer : PrimitiveSerializer<Short, ShortArray, ShortArrayBuilder>(ShortSerializer) {
    override fun collectionSize(collection: ShortArray) = collection.size

    override fun readElement(decoder: CompositeDecoder, index: Int, builder: ShortArrayBuilder, checkIndex: Boolean) {
        val element = decoder.decodeShortElement(descriptor, index)
        // Grow first so the slot at size exists; size then moves past the new element.
        builder.ensureCapacity(builder.size + 1)
        builder.buffer[builder.size++] = element
    }

    override fun toBuilder(collection: ShortArray) = ShortArrayBuilder(collection)

    override fun empty() = shortArrayOf()

    override fun writeContent(encoder: PrimitiveFieldWriter, content: ShortArray, size: Int) {
        for (i in 0 until size) encoder.writeShort(descriptor, i, content[i])
    }
}
