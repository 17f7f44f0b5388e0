/*
 * Accumulates shorts in a growable buffer whose size counts the initial data; capacity is raised
 * to at least 10, and build trims the copy to size.
 */
package unnamed

internal class ShortArrayBuilder(bufferWithData: ShortArray) : PrimitiveArrayBuilder<ShortArray>() {
    internal var buffer: ShortArray = bufferWithData
    internal var size = buffer.size
    init {
        ensureCapacity(10)
    }

    override fun position(): Int = size
    override fun ensureCapacity(requiredCapacity: Int) {
        if (buffer.size < requiredCapacity) {
            buffer = buffer.copyOf(requiredCapacity.coerceAtLeast(buffer.size * 2))
        }
    }
    override fun build(): ShortArray = buffer.copyOf(size)
}
