/*
 * Builds a JSON object from a flat stream of alternating key and value elements, keeping the
 * pending key in tag.
 */
package unnamed

internal class TagAwareJsonEncoder(
    json: JsonBase,
    nodeConsumer: Function1<SerializableBase, Unit>) : JsonObjectBuilder(json, nodeConsumer) {
    private lateinit var tag: String
    /**
     * True while the next element is a key; it flips after each key and after each value.
     */
    private var expectingKey: Boolean = true

    override fun currentElement(): SerializableBase = JsonObjectNode(elements)

    // Elements arrive in pairs: first the key, which must be a primitive, then the value stored under it.
    override fun putElement(key: String, element: SerializableBase) {
        if (expectingKey) {
            // A primitive key's text becomes tag; objects and lists are rejected as keys with an
            // error naming their kind.
            expectingKey = (element as? SerializableValue)?.let {
                tag = it.value
                false
            } ?: when (element) {
                is JsonObjectNode -> throw JsonExceptionFactory.invalidKeyKindException(JsonObjectSerializer.descriptor)
                is ReadOnlyList -> throw JsonExceptionFactory.invalidKeyKindException(ReadOnlyListSerializer.descriptor)
                else -> throw ServiceBindException(1)
            }
        } else {
            elements[tag] = element
            expectingKey = true
        }
    }
}
