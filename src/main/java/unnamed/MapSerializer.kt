/*
 * Serializes a map as a flat run of elements, with each key at an even index and its value at the
 * next index. serialize walks iteratorOf and writes the pairs. decodeElement reads one key and its
 * value and puts both into the builder.
 */
package unnamed

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Encoder

internal abstract class MapSerializer<Key, Value, Collection, Builder : MutableMap<Key, Value>>(
    kSerializer: KSerializer<Key>,
    vSerializer: KSerializer<Value>
) : CollectionSerializer2<Map.Entry<Key, Value>, Collection, Builder>() {
    private val keySerializer: KSerializer<Key>
    private val valueSerializer: KSerializer<Value>
    abstract override val descriptor: SerialDescriptor
    final override fun decodeElement(decoder: CompositeDecoder, index: Int, builder: Builder, checkIndex: Boolean) {
        val key = decoder.decodeSerializableElement(descriptor, index, keySerializer, null)
        val vIndex: Int
        // With checkIndex the decoder reports the value's index itself, and it must be index + 1.
        // For example, a key at 4 needs its value at 5; any other index makes require throw
        // IllegalArgumentException.
        if (checkIndex) {
            vIndex = decoder.decodeElementIndex(descriptor)
            require(vIndex == index + 1) {
                (("Value must follow key in a map, index for key: " + index) + ", returned index for value: " + vIndex)
            }
        } else {
            vIndex = index + 1
        }
        val containsKey = builder.containsKey(key)
        val value: Value
        // For a repeated key with a non-primitive value, the earlier value is handed to the
        // decoder to decode into. Primitive values and new keys decode from scratch, and put then
        // overwrites the entry either way.
        if (containsKey && valueSerializer.descriptor.kind !is PrimitiveKind) {
            val previousValue = builder.getValue(key)
            value = decoder.decodeSerializableElement(descriptor, vIndex, valueSerializer, previousValue)
        } else {
            value = decoder.decodeSerializableElement(descriptor, vIndex, valueSerializer, null)
        }
        builder.put(key, value)
    }

    final override fun serialize(encoder: Encoder, value: Collection) {
        val size = sizeOf(value)
        val composite = encoder.beginCollection(descriptor, size)
        val iterator = iteratorOf(value)
        var i = 0

        while (iterator.hasNext()) {
            val (key, value) = iterator.next()
            // i advances twice per entry, so the first entry uses 0 and 1 and the second uses 2
            // and 3.
            composite.encodeSerializableElement(descriptor, i++, keySerializer, key)
            composite.encodeSerializableElement(descriptor, i++, valueSerializer, value)
        }

        composite.endStructure(descriptor)
    }

    init {
        keySerializer = kSerializer
        valueSerializer = vSerializer
    }
}
