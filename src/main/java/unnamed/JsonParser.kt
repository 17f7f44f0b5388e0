package unnamed

import org.json.JSONObject

/**
 * Turns one JSON object into a ParsedResponse; implementations define the mapping.
 */
abstract interface JsonParser {
    /**
     * Parses the given JSON object.
     */
    fun parse(json: JSONObject): ParsedResponse

}
