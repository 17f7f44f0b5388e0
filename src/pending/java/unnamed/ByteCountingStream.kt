/*
 * Counts the bytes written through an OutputStream and discards the data itself. Each write's
 * length goes to addBytes, which credits it to the Request2 that onResult last selected. One
 * ThrottledProgressReporter is kept per request.
 */
package unnamed

import android.os.Handler
import java.io.OutputStream
import java.util.HashMap

class ByteCountingStream(private val handler: Handler) : OutputStream(), ResultListener {
    private val statsByKey = HashMap<Request2, ThrottledProgressReporter>()
    private var currentStats: ThrottledProgressReporter? = null
    private var totalBytes = 0
    private var currentKey: Request2? = null

    override fun onResult(key: Request2?) {
        currentKey = key
        currentStats = if (key != null) {
            statsByKey[key]
        } else {
            null
        }
    }

    fun addBytes(length: Long) {
        // Bytes written while no key is selected are left out of both the per-request count and
        // the total.
        val key = currentKey ?: return
        // The first write for a key creates its reporter and caches it, so later onResult calls
        // for that key reuse it.
        if (currentStats == null) {
            val newStats = ThrottledProgressReporter(handler, key)
            currentStats = newStats
            statsByKey[key] = newStats
        }
        currentStats?.let { it.progress += length }
        totalBytes += length.toInt()
    }

    // OutputStream functions:

    override fun write(buffer: ByteArray) {
        addBytes(buffer.size.toLong())
    }

    override fun write(buffer: ByteArray, offset: Int, length: Int) {
        addBytes(length.toLong())
    }

    override fun write(oneByte: Int) {
        addBytes(1)
    }
}
