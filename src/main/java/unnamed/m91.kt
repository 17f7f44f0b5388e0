/*
 * Forwards every Sink call (write, flush, timeout and close) unchanged to the wrapped delegate. A
 * subclass can override only the calls it needs to change; toString shows the subclass name around
 * the delegate.
 */
package unnamed

import okio.Buffer
import unnamed.Sink
import okio.Timeout

abstract class m91(private val delegate: Sink) : Sink {
    fun _deprecated_delegate(): Sink {
        return delegate
    }

    fun delegate(): Sink {
        return delegate
    }

    override fun close() {
        delegate.close()
    }

    override fun flush() {
        delegate.flush()
    }

    override fun timeout(): Timeout {
        return delegate.timeout()
    }

    override fun toString(): String {
        return "${javaClass.simpleName}($delegate)"
    }

    override fun write(source: Buffer, byteCount: Long) {
        delegate.write(source, byteCount)
    }
}
