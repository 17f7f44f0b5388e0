package unnamed

import java.util.concurrent.ConcurrentHashMap
import org.json.JSONObject

/**
 * Cache of JSON objects by string key.
 */
object JsonCache {
    /**
     * Concurrent map: usable from several threads without external locking; null keys or values
     * are rejected.
     */
    @JvmField
    val cache = ConcurrentHashMap<String, JSONObject>()

}
