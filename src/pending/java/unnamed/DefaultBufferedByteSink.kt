/*
 * Buffers writes in memory and forwards them to an underlying sink. Each write guarded by
 * check(!closed) appends to the segment buffer and then pushes only whole segments downstream.
 * Partial tails stay buffered until emit, flush or close. close writes the remainder and closes
 * the downstream sink, rethrowing the first failure. After it, guarded calls fail with
 * IllegalStateException.
 */
package unnamed

import java.nio.ByteBuffer

/**
 * A sink that collects writes in [buffer] and passes complete segments on to [sink].
 */
internal class DefaultBufferedByteSink(
    @JvmField val sink: ByteSink
) : BufferedByteSink {
    /**
     * Set only by close, and set even when close throws.
     */
    @JvmField var closed = false
    @JvmField val buffer: SegmentBuffer = SegmentBuffer()

    override fun isOpen(): Boolean = !closed

    override fun buffer(): SegmentBuffer = buffer

    override fun writeAll(source: ByteSource): Long {
        var totalBytesWritten = 0L
        while (true) {
            // Reads from the source, treated as a StreamSource, in chunks of up to 8192 bytes, and
            // emits whole segments after each read.
            val readCount = (source as StreamSource).read(buffer, 8192L)
            // A return of -1 ends the loop, and the total counts only the bytes read; for example,
            // reads of 8192 and then 100 return 8292.
            if (readCount == -1L) break
            totalBytesWritten += readCount
            emitCompleteSegments()
        }
        return totalBytesWritten
    }

    override fun writeDecimalLong(v: Long): BufferedByteSink {
        check(!closed) { "closed" }
        buffer.writeDecimalLong(v)
        emitCompleteSegments()
        return this
    }

    override fun writeUtf8(beginIndex: Int, endIndex: Int, string: String): BufferedByteSink {
        check(!closed) { "closed" }
        buffer.writeUtf8(beginIndex, endIndex, string)
        emitCompleteSegments()
        return this
    }

    /**
     * Unlike emitCompleteSegments, this hands over every buffered byte, including a partial
     * segment, but it does not flush the downstream sink.
     */
    override fun emit(): BufferedByteSink {
        check(!closed) { "closed" }
        val byteCount = buffer.size
        if (byteCount > 0L) {
            sink.write(buffer, byteCount)
        }
        return this
    }

    override fun emitCompleteSegments(): BufferedByteSink {
        check(!closed) { "closed" }
        // Only bytes in filled segments are counted, so a trailing partial segment waits for more
        // writes; a count of zero sends nothing.
        val byteCount = buffer.completeSegmentByteCount()
        if (byteCount > 0L) {
            sink.write(buffer, byteCount)
        }
        return this
    }

    override fun writeUtf8(string: String): BufferedByteSink {
        check(!closed) { "closed" }
        buffer.writeUtf8(string)
        emitCompleteSegments()
        return this
    }

    override fun write(offset: Int, source: ByteArray, byteCount: Int): BufferedByteSink {
        check(!closed) { "closed" }
        buffer.write(offset, source, byteCount)
        emitCompleteSegments()
        return this
    }

    override fun write(byteString: ByteSequence): BufferedByteSink {
        check(!closed) { "closed" }
        buffer.write(byteString)
        emitCompleteSegments()
        return this
    }

    override fun close() {
        // Repeated calls return at once without touching the sink again.
        if (closed) return

        // Flush what is buffered, then close the sink; the first failure is rethrown.
        var thrown: Throwable? = null
        try {
            val byteCount = buffer.size
            if (byteCount > 0L) {
                sink.write(buffer, byteCount)
            }
        } catch (e: Throwable) {
            thrown = e
        }

        // The sink is closed even if the final write failed, and a close failure is kept only when
        // no write failure came first.
        try {
            sink.close()
        } catch (e: Throwable) {
            if (thrown == null) thrown = e
        }

        // The sink is marked closed before any rethrow, so a failed close is not retried by a
        // later call.
        closed = true

        if (thrown != null) throw thrown
    }

    /**
     * Writes all buffered bytes and then flushes the downstream sink, so data moves past it too.
     */
    override fun flush() {
        check(!closed) { "closed" }
        val byteCount = buffer.size
        if (byteCount > 0L) {
            sink.write(buffer, byteCount)
        }
        sink.flush()
    }

    override fun writeHexadecimalUnsignedLong(v: Long): BufferedByteSink {
        check(!closed) { "closed" }
        buffer.writeHexadecimalUnsignedLong(v)
        emitCompleteSegments()
        return this
    }

    override fun timeout(): IoTimeout = sink.timeout()

    override fun toString(): String = "buffer($sink)"

    override fun write(source: ByteBuffer): Int {
        check(!closed) { "closed" }
        // Returns the count that the buffer write reports, rather than this sink, so the call
        // cannot be chained.
        val result = buffer.write(source)
        emitCompleteSegments()
        return result
    }

    override fun writeByte(b: Int): BufferedByteSink {
        check(!closed) { "closed" }
        buffer.writeByte(b)
        emitCompleteSegments()
        return this
    }

    override fun writeInt(i: Int): BufferedByteSink {
        check(!closed) { "closed" }
        buffer.writeInt(i)
        emitCompleteSegments()
        return this
    }

    override fun writeShort(s: Int): BufferedByteSink {
        check(!closed) { "closed" }
        buffer.writeShort(s)
        emitCompleteSegments()
        return this
    }

    /**
     * Returns nothing, unlike most other writes here, so it cannot be chained.
     */
    override fun write(source: SegmentBuffer, byteCount: Long) {
        check(!closed) { "closed" }
        buffer.write(source, byteCount)
        emitCompleteSegments()
    }

    override fun write(source: ByteArray): BufferedByteSink {
        check(!closed) { "closed" }
        buffer.write(source)
        emitCompleteSegments()
        return this
    }

}
