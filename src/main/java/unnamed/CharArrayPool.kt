/*
 * Hands out char arrays from a locked stack, tracking their combined length against a limit read
 * from a system property.
 */
package unnamed

object CharArrayPool {
    private val pool = ArrayDeque<CharArray>()
    private var charsInPool = 0

    private val poolSizeLimit: Int

    init {
        val settingName = "kotlinx.serialization.json.pool.size"
        val defaultSize = 1024 * 1024
        poolSizeLimit = try {
            System.getProperty(settingName)?.toIntOrNull() ?: defaultSize
        } catch (e: Throwable) {
            defaultSize
        }
    }

    /**
     * An empty pool yields a new 128-char array.
     */
    fun take(): CharArray = synchronized(this) {
        val arr = pool.removeLastOrNull()
        if (arr != null) {
            charsInPool -= arr.size
        }
        arr
    } ?: CharArray(128)
}
