/*
 * Serializer base for collections whose elements all share one element serializer. Encoding writes
 * the count from sizeOf and then that many elements from iteratorOf. Decoding passes each decoded
 * element, with its index, to appendToBuilder.
 */
package unnamed

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Encoder

/**
 * KSerializer for collections whose elements all use one [elementSerializer].
 */
internal abstract class CollectionLikeSerializer <Element, Collection, Builder> (
	@JvmField val elementSerializer: KSerializer<Element>
): CollectionSerializer2<Element, Collection, Builder> () {

	abstract override val descriptor: SerialDescriptor
	
	abstract fun appendToBuilder (index: Int, builder: Builder, element: Element)

    override fun decodeElement (decoder: CompositeDecoder, index: Int, builder: Builder, checkIndex: Boolean) {
        // Each element is decoded with a null previous value, so it is built fresh.
        appendToBuilder (index, builder, decoder.decodeSerializableElement (descriptor, index, elementSerializer, null))
    }

    override fun serialize (encoder: Encoder, value: Collection) {
        val size = sizeOf (value)
        val output = encoder.beginCollection (descriptor, size)
		val iterator = iteratorOf (value)
        // sizeOf must match the iterator: a shorter iterator makes next() throw. For example, size
        // 3 writes indices 0, 1 and 2.
        for (i in 0 until size)
            output.encodeSerializableElement (descriptor, i, elementSerializer, iterator.next())
        output.endStructure (descriptor)
    }

}
