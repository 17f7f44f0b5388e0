/*
 * Collects encoded elements into an insertion-ordered map keyed by name and exposes them as a
 * JsonObjectNode; null values are skipped unless encodeNulls is set.
 */
package unnamed

open class JsonObjectBuilder(json: JsonBase, nodeConsumer: (SerializableBase) -> Unit) :
        JsonEncoder(json, nodeConsumer) {
    @JvmField
    val elements: LinkedHashMap<String, SerializableBase> = linkedMapOf()

    override fun currentElement(): SerializableBase  = JsonObjectNode(elements)
    /**
     * A repeated key replaces the earlier value but keeps its first position.
     */
    override fun putElement(key: String, element: SerializableBase) {elements[key] = element}

    final override fun encodeSerializableElement(
            descriptor: MemberSignature,
            index: Int,
            serializer: Serializer<*>,
            value: Any?
    ) {
        if (value != null || configuration.encodeNulls) {
            super.encodeSerializableElement(descriptor, index, serializer, value)
        }
    }
}
