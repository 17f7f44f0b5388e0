/*
 * Declares a closeable byte source that reads into an okio Buffer and exposes its timeout.
 */
package unnamed

import okio.Buffer
import okio.Timeout
import java.io.Closeable
import java.io.IOException

internal interface ByteSource : Closeable {
    fun read(sink: Buffer, byteCount: Long): Long

    /** Returns the timeout for this source. */
    fun timeout(): Timeout

    @Throws(IOException::class)
    override fun close()
}
