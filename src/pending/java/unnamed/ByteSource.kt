package unnamed

import java.io.Closeable
import java.io.IOException

internal interface ByteSource : Closeable {
    fun read(sink: Buffer2, byteCount: Long): Long

    /** Returns the timeout for this source. */
    fun timeout(): ByteTimeout

    /**
     * Declares IOException so Java callers see the checked exception.
     */
    @Throws(IOException::class)
    override fun close()
}
