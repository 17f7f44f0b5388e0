/*
 * Decodes a JSON object node as a map, visiting each key through two interleaved slots: key, then
 * value.
 */
package unnamed

internal class JsonObjectMapDecoder(json: JsonBase, override val value: JsonObjectNode) : AbstractJsonTreeDecoder(json, value, null, null) {
    private val keys = value.keys.toList()
    /**
     * An object with 3 keys gives size 6 and slot indices 0 through 5.
     */
    private val size: Int = keys.size * 2
    private var position = -1

    // keys and values come interleaved [key, value, key, value]:
    override fun elementName(desc: MemberSignature, index: Int): String = keys[index / 2]

    /**
     * Even slots return the key itself as a primitive; odd slots return the value stored under it.
     */
    override fun currentElement(tag: String): SerializableBase = if (position % 2 == 0) {
        VerificationSession.primitiveOf(tag)
    } else {
        value.getValue(tag)
    }

    override fun endStructure(descriptor: MemberSignature) {
        // nothing to check when the map ends
    }

    /**
     * An empty object returns -1 at once, since -1 is not below -1.
     */
    override fun decodeElementIndex(descriptor: MemberSignature): Int {
        if (position < size - 1) {
            position++
            return position
        } else {
            return -1
        }
    }
}
