/*
 * Models one 8192-byte chunk in a circular doubly linked list of buffers, with readable bytes
 * lying between pos and limit. Segments can share one array. share marks this segment as shared
 * and returns a non-owner view over the same bytes. writeTo copies bytes into an owning segment
 * and compacts that segment first if its tail lacks room.
 */
package unnamed

class BufferSegment(
    @JvmField val data: ByteArray,
    @JvmField var pos: Int,
    @JvmField var limit: Int,
    @JvmField var shared: Boolean,
    @JvmField val owner: Boolean,
) {
    @JvmField var next = null as BufferSegment?
    @JvmField var prev = null as BufferSegment?

    constructor() : this(ByteArray(8192), 0, 0, false, true)

    fun unlink(): BufferSegment? {
        // A lone segment links to itself, so unlinking it returns null rather than itself.
        val result = if (next == this) null else next
        prev!!.next = next
        next!!.prev = prev
        next = null
        prev = null
        return result
    }

    fun push(segment: BufferSegment) {
        segment.prev = this
        segment.next = next
        next!!.prev = segment
        next = segment
    }

    fun share(): BufferSegment {
        shared = true
        return BufferSegment(data, pos, limit, true, false)
    }

    fun writeTo(sink: BufferSegment, byteCount: Int) {
        if (!sink.owner) throw IllegalStateException("only owner can write")

        // Example: a sink with pos 3000 and limit 8000 cannot take 1000 more bytes at its tail.
        // After shifting its unread bytes to index 0, 8000 + 1000 - 3000 = 6000 fits.
        if (sink.limit + byteCount > 8192) {
            if (sink.shared) throw IllegalArgumentException()
            if (sink.limit + byteCount - sink.pos > 8192) throw IllegalArgumentException()

            // Compact the sink's unread bytes to the start of its buffer
            sink.data.copyInto(sink.data, 0, sink.pos, sink.limit)
            sink.limit -= sink.pos
            sink.pos = 0
        }

        data.copyInto(sink.data, sink.limit, pos, pos + byteCount)
        sink.limit += byteCount
        this.pos += byteCount
    }
}
