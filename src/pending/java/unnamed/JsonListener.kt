/*
 * JSON writer that also accepts a listener and returns the resulting JsonBase.
 */
package unnamed

interface JsonListener : JsonWriterBase, PrimitiveFieldWriter {
    fun setListener(listener: SerializableBase)
    fun getJson(): JsonBase
}
