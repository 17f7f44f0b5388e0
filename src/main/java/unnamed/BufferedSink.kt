/*
 * Declares a byte sink that also serves as an NIO WritableByteChannel; most write methods return
 * the sink so calls can be chained, while writeAllFrom returns a Long count.
 */
package unnamed

import java.nio.channels.WritableByteChannel
import okio.Buffer
import okio.ByteString
import okio.Source

interface BufferedSink : Sink, WritableByteChannel {

    fun write(source: ByteArray): BufferedSink

    fun writeAllFrom(source: Source): Long

    /**
     * Takes the start offset before the array and the byte count after it.
     */
    fun writeBytesRange(
        offset: Int,
        bytes: ByteArray,
        byteCount: Int
    ): BufferedSink


    fun writeByte(b: Int): BufferedSink

    /**
     * The range bounds come before the string they index.
     */
    fun writeStringRange(
        beginIndex: Int,
        endIndex: Int,
        string: String): BufferedSink

    fun writeUtf8(string: String): BufferedSink

    fun writeDecimalLong(v: Long): BufferedSink

    fun writeHexadecimalLong(v: Long): BufferedSink

    fun writeInt(i: Int): BufferedSink

    fun writeShort(s: Int): BufferedSink

    override fun flush()

    fun emit(): BufferedSink

    fun writeByteString(byteString: ByteString): BufferedSink

    fun emitCompleteSegments(): BufferedSink

    fun buffer2(): Buffer
}
