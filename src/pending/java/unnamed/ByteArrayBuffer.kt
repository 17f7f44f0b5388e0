/*
 * Keeps bytes in an array that grows on demand, while size counts how many are in use.
 */
package unnamed

/**
 * A growable buffer for byte arrays.
 */
internal class ByteArrayBuffer(bufferWithData: ByteArray) : AbstractBuffer<ByteArray>() {
    private var data = bufferWithData
    override var size: Int = bufferWithData.size

    /**
     * Copies only the used bytes, leaving out spare capacity.
     */
    override fun toArray() = data.copyOf(size)

    init {
        ensureCapacity(10)
    }

    override fun ensureCapacity(capacity: Int) {
        if (data.size < capacity) {
            val newSize = data.size * 2
            // Grows to double the length or to the requested capacity, whichever is larger: a
            // 4-byte array asked for 10 grows to 10, not 8.
            data = data.copyOf(if (capacity < newSize) newSize else capacity)
        }
    }

}
