/*
 * Serializes KeyValuePair as a class with two elements, first and second, encoded with the key and
 * value serializers. It supplies the accessors and the pair constructor that the base
 * KeyValueSerializer declares.
 */
package unnamed

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor

class PairSerializer<K, V>(
    keySerializer: KSerializer<K>,
    valueSerializer: KSerializer<V>
) : KeyValueSerializer<K, V, KeyValuePair<K, V>>(
    keySerializer,
    valueSerializer
) {
    /**
     * Elements are added first then second, which fixes their indices at 0 and 1.
     */
    override val descriptor: SerialDescriptor = Checks.buildClassSerialDescriptor("kotlin.Pair", emptyArray()) {
        element("first", keySerializer.descriptor)
        element("second", valueSerializer.descriptor)
    }

    override fun getFirst(pair: KeyValuePair<K, V>): K = pair.first

    override fun getSecond(pair: KeyValuePair<K, V>): V = pair.second

    override fun createPair(key: K, value: V): KeyValuePair<K, V> = KeyValuePair(key, value)
}
