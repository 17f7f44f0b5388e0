/*
 * Passes every read, timeout lookup and close straight to the wrapped okio Source, so a subclass
 * overrides only the calls it needs to change.
 */
package unnamed

import okio.Buffer
import okio.Source
import okio.Timeout

import java.io.IOException

abstract class ForwardingByteSource(
    @get:JvmName("delegate")
    val delegate: Source
) : Source {
    override fun read(sink: Buffer, byteCount: Long): Long {
        return delegate.read(sink, byteCount)
    }

    override fun timeout(): Timeout = delegate.timeout()

    @Throws(IOException::class)
    override fun close() {
        delegate.close()
    }

    fun _deprecated_delegate(): Source = this.delegate

    override fun toString(): String = javaClass.simpleName + "(" + delegate + ")"
}
