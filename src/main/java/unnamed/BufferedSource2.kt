/*
 * Declares the read operations of a buffered byte source on top of okio's Source and NIO's
 * ReadableByteChannel, with no implementation here. The file-level suppressions let the signatures
 * use okio's internal RealBufferedSource, as peek does.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_FUNCTION_RETURN_TYPE")

package unnamed

import java.io.EOFException
import java.io.InputStream
import java.nio.channels.ReadableByteChannel
import java.nio.charset.Charset
import okio.Buffer
import okio.ByteString
import okio.Options
import okio.RealBufferedSource
import okio.Source

interface BufferedSource : Source, ReadableByteChannel {
    val buffer: Buffer

    fun exhausted(): Boolean

    fun request(byteCount: Long): Boolean

    fun readByte(): Byte

    @Throws(EOFException::class)
    fun readShort(): Short

    fun readInt(): Int

    @Throws(EOFException::class)
    fun readLong(): Long

    @Throws(EOFException::class)
    fun readDecimalLong(): Long

    @Throws(EOFException::class)
    fun readHexLong(): Long

    fun skip(byteCount: Long)

    fun readByteString(): ByteString

    fun readByteString(byteCount: Long): ByteString

    fun select(options: Options): Int

    fun readString(charset: Charset): String?

    @Throws(EOFException::class)
    fun readUtf8LineStrict(): String

    @Throws(EOFException::class)
    fun readUtf8LineStrict(limit: Long): String?

    @Throws(EOFException::class)
    fun readFully(sink: ByteArray)

    @Throws(EOFException::class)
    fun readFullyTo(sink: Buffer, byteCount: Long)

    fun readByteArray(): ByteArray

    fun readAllTo(sink: Buffer): Long

    /**
     * Returns okio's concrete RealBufferedSource rather than this interface, which the
     * EXPOSED_FUNCTION_RETURN_TYPE suppression permits.
     */
    fun peek(): RealBufferedSource

    fun inputStream(): InputStream

    fun require(byteCount: Long)

    fun rangeEquals(offset: Long, bytes: ByteString): Boolean

    fun indexOfByteString(bytes: ByteString): Long

    fun indexOfBytes(bytes: ByteString): Long
}
