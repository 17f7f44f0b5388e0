/*
 * Inflates compressed bytes from a buffered source into an okio Buffer using a java.util.zip
 * Inflater. readInflated does one step: when the inflater needs input it is handed the source's
 * head segment, and output goes into the sink's tail segment. The bytes the inflater consumed are
 * then skipped from the source. read repeats steps until output appears, the stream ends, or the
 * source runs dry. close ends the inflater and the source, and does so only once.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "INVISIBLE_SETTER", "EXPOSED_PARAMETER_TYPE")

package unnamed

import java.io.EOFException
import java.io.IOException
import java.util.zip.DataFormatException
import java.util.zip.Inflater
import okio.Buffer
import okio.BufferedSource
import okio.RealBufferedSource
import okio.SegmentPool
import okio.Source
import okio.Timeout

/**
 * A source that uses [java.util.zip.Inflater] to decompress data read from another source.
 */
public class InflaterSource(
  source: RealBufferedSource,
  private val inflater: Inflater
) : Source {
  private val source: BufferedSource = source
  /**
   * Bytes of the source's head segment given to the inflater and not yet skipped from the source.
   */
  private var bufferBytesHeldByInflater = 0
  private var closed = false

  @Throws(IOException::class)
  public fun readInflated(sink: Buffer, byteCount: Long): Long {
    require(byteCount >= 0) { "byteCount < 0: $byteCount" }
    check(!closed) { "closed" }
    if (byteCount == 0L) return 0L

    return try {
      val tail = sink.writableSegment(1)
      // Output is capped by the room left in the tail segment: tail.limit 8000 and byteCount 1000
      // allow 192 bytes.
      val maxToCopy = minOf(byteCount, 8192L - tail.limit).toInt()

      // Fill our buffer with more bytes to inflate when the inflater needs more.
      if (inflater.needsInput() && !source.exhausted()) {
        // If there are compressed bytes, give them to the inflater.
        val segment = source.buffer.head!!
        bufferBytesHeldByInflater = segment.limit - segment.pos
        inflater.setInput(segment.data, segment.pos, bufferBytesHeldByInflater)
      }

      val bytesInflated = inflater.inflate(tail.data, tail.limit, maxToCopy)

      if (bufferBytesHeldByInflater != 0) {
        // Skips only what the inflater used: given 500 bytes with 120 remaining, 380 are skipped
        // and 120 stay held.
        val bytesRemaining = bufferBytesHeldByInflater - inflater.remaining
        bufferBytesHeldByInflater -= bytesRemaining
        source.skip(bytesRemaining.toLong())
      }

      when {
        bytesInflated > 0 -> {
          tail.limit += bytesInflated
          sink.size += bytesInflated
          bytesInflated.toLong()
        }
        tail.pos == tail.limit -> {
          // We allocated a tail segment, but didn't end up needing it. Recycle!
          sink.head = tail.pop()
          SegmentPool.recycle(tail)
          0L
        }
        else -> 0L
      }
    } catch (e: DataFormatException) {
      throw IOException(e)
    }
  }

  @Throws(IOException::class)
  override fun close() {
    if (closed) return
    inflater.end()
    closed = true
    source.close()
  }

  override fun read(sink: Buffer, byteCount: Long): Long {
    while (true) {
      val bytesRead = readInflated(sink, byteCount)
      if (bytesRead > 0L) return bytesRead

      if (inflater.finished() || inflater.needsDictionary()) return -1L
      if (source.exhausted()) throw EOFException("source exhausted prematurely")
    }
  }

  override fun timeout(): Timeout = source.timeout()
}
