/*
 * Builds a LongArray from an existing array, counting all of its elements as filled. Growth at
 * least doubles the buffer, and toArray copies out the first size elements.
 */
package unnamed

internal class LongArrayBuilder(bufferWithData: LongArray) : ArrayBuilder<LongArray>() {
    @JvmField
    // Note: buffer is aliased with some externally passed arrays
    var buffer: LongArray = bufferWithData

    override var size: Int = bufferWithData.size

    init {
        // Example: a 3-element input becomes a 10-slot buffer, and size stays 3.
        ensureCapacity(10)
    }

    override fun ensureCapacity(capacity: Int) {
        if (buffer.size < capacity) {
            buffer = buffer.copyOf(capacity.coerceAtLeast(buffer.size * 2))
        }
    }

    override fun toArray(): LongArray {
        return buffer.copyOf(size)
    }
}
