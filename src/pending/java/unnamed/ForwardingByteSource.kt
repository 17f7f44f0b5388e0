package unnamed

import java.io.IOException

/**
 * Every call is passed straight to delegate; subclasses override single methods to intercept.
 */
abstract class ForwardingByteSource(
    @get:JvmName("delegate")
    val delegate: ByteSource
) : ByteSource {
    override fun read(sink: Buffer2, byteCount: Long): Long {
        return delegate.read(sink, byteCount)
    }

    override fun timeout(): Timeout = delegate.timeout()

    @Throws(IOException::class)
    override fun close() {
        delegate.close()
    }

    fun _deprecated_delegate(): ByteSource = this.delegate

    override fun toString(): String = javaClass.simpleName + "(" + delegate + ")"
}
