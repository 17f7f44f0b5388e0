/*
 * Serializes FloatArray values one element at a time. Reading appends each decoded float to a
 * growable FloatArrayBuilder, and writing emits the first size floats of the array, each with its
 * index.
 */
package unnamed

object FloatArraySerializer : PrimitiveSerializer(FloatValueSerializer) {
    override fun toBuilder(o: Any?): Any {
        val content: FloatArray = o as FloatArray
        return FloatArrayBuilder(content)
    }

    override fun empty(): Any {
        return FloatArray(0)
    }

    override fun readElement(
        decoder: PrimitiveReader,
        index: Int,
        builder: Any?,
        checkIndex: Boolean
    ) {
        builder as FloatArrayBuilder
        val value: Float = decoder.readFloatElement(descriptor, index)
        ArrayBuilderBase.ensureCapacity(builder)
        builder.buffer.apply {
            // Post-increment: the value goes at the old size, so with size 3 it is stored at index
            // 3 and size becomes 4.
            val size: Int = builder.size++
            set(size, value)
        }
    }

    override fun writeContent(
        encoder: PrimitiveFieldWriter,
        o: Any?,
        size: Int
    ) {
        val content: FloatArray = o as FloatArray
        for (elementIndex in 0 until size) {
            encoder.writeFloat(descriptor, elementIndex, content[elementIndex])
        }
    }

    override fun collectionSize(o: Any?): Int {
        val content: FloatArray = o as FloatArray
        return content.size
    }

}
