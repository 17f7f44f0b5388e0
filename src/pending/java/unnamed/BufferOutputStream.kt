package unnamed

import java.io.OutputStream

class BufferOutputStream(val buffer: Buffer2) : OutputStream() {
    /**
     * close and flush do nothing, so the buffer stays writable after close.
     */
    override fun close() {
    }

    override fun flush() {
    }

    override fun toString(): String = "$buffer.outputStream()"

    override fun write(b: Int) {
        buffer.writeByte(b)
    }

    override fun write(data: ByteArray, offset: Int, byteCount: Int) {
        // Buffer2 takes offset before data.
        buffer.writeBytes(offset, data, byteCount)
    }
}
