package unnamed

import java.util.LinkedHashMap
import kotlinx.serialization.json.JsonElement as SerializableBase
import kotlinx.serialization.json.JsonObject as JsonObjectNode

internal class ElementMapBuilder {

    private val elements = LinkedHashMap<String, SerializableBase>()

    fun build(): JsonObjectNode = JsonObjectNode(elements)

    /**
     * A repeated key keeps its first position, and the old value is returned.
     */
    fun put(key: String, element: SerializableBase): SerializableBase? = elements.put(key, element)
}
