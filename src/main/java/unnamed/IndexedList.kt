package unnamed

/**
 * An immutable sequence of bytes read by index, e.g. a serialized field that is escaped for
 * display; the array is copied so later changes by the caller don't show through.
 */
class IndexedList(bytes: ByteArray) {
    private val bytes = bytes.copyOf()

    fun size(): Int = bytes.size

    fun byteAt(index: Int): Byte = bytes[index]
}
