package unnamed

import okio.Buffer
import okio.Sink
import okio.Timeout

/** A sink that does nothing with its data and has no timeout. */
internal class NullSink : Sink {
    override fun timeout(): Timeout = Timeout.NONE

    override fun write(source: Buffer, byteCount: Long) {
        // Skipping consumes the bytes from source, so callers see them as written.
        source.skip(byteCount)
    }

    override fun flush() {
    }

    override fun close() {
    }
}
