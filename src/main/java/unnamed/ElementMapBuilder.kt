/*
 * Collects key and element pairs in insertion order and wraps them in a JsonObject.
 */
package unnamed

import java.util.LinkedHashMap
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject

internal class ElementMapBuilder {

    private val elements = LinkedHashMap<String, JsonElement>()

    fun build(): JsonObject = JsonObject(elements)

    /**
     * Returns the element stored earlier under the key, or null; a duplicate key replaces the
     * value but keeps its first position.
     */
    fun put(key: String, element: JsonElement): JsonElement? = elements.put(key, element)
}
