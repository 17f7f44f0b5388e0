/*
 * Adapts an okio Buffer as an OutputStream: every write appends to the buffer, and close and flush
 * do nothing.
 */
package unnamed

import okio.Buffer
import java.io.OutputStream

class BufferOutputStream(val buffer: Buffer) : OutputStream() {
    override fun close() {
    }

    override fun flush() {
    }

    /**
     * The template interpolates only buffer, so the text is the buffer's toString followed by the
     * literal ".outputStream()".
     */
    override fun toString(): String = "$buffer.outputStream()"

    override fun write(b: Int) {
        buffer.writeByte(b)
    }

    override fun write(data: ByteArray, offset: Int, byteCount: Int) {
        buffer.write(data, offset, byteCount)
    }
}
