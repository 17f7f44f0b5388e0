/*
 * Counts every byte written through the wrapped stream and reports progress at two levels.
 * onResult selects the current request's tracker from progressMap, and each write adds to it; the
 * tracker reports once it grows by its threshold or reaches its maximum. The same bytes add to a
 * running total. ProgressCallback listeners in the registry are notified when that total advances
 * by minStepSize or reaches notificationThreshold, and once more on close.
 */
package unnamed

import android.os.Handler
import java.io.FilterOutputStream
import java.io.IOException

class ProgressOutputStream(
    stream: FilterOutputStream?,
    private val registry: CallbackRegistry,
    progressMap: HashMap<Request2, ProgressTracker>,
    private val notificationThreshold: Long,
) : FilterOutputStream(stream), ProgressOutput {
    private val progressMap: Map<Request2, ProgressTracker>
    private val minStepSize: Long
    private var bytesWritten = INITIAL_VALUE.toLong()
    private var lastNotifiedBytes: Long = INITIAL_VALUE.toLong()
    private var currentProgress: ProgressTracker? = null

    init {
        SdkValidator.ensureInitialized()
        this.minStepSize = AppConfig.minProgressStep.get()
        this.progressMap = progressMap
    }

    /**
     * A null or unmapped request leaves no tracker, so later bytes count only toward the total.
     */
    override fun onResult(request: Request2?) {
        currentProgress = if (request != null) {
            progressMap[request]
        } else {
            null
        }
    }

    fun addBytes(bytes: Long) {
        val tracker = currentProgress
        if (tracker != null) {
            tracker.progress += bytes
            if (tracker.progress >= tracker.lastReportedProgress + tracker.threshold ||
                tracker.progress >= tracker.maxProgress
            ) {
                tracker.report()
            }
        }
        bytesWritten += bytes
        // Example: with minStepSize 100 and lastNotifiedBytes 0, writing 150 bytes notifies and
        // sets lastNotifiedBytes to 150. Once the total reaches notificationThreshold, every write
        // notifies.
        if (bytesWritten >= lastNotifiedBytes + minStepSize || bytesWritten >= notificationThreshold) {
            notifyListeners()
        }
    }

    fun notifyListeners() {
        // Skips the listeners when no bytes were added since the last notification, as on a close
        // right after one.
        if (bytesWritten > lastNotifiedBytes) {
            for (callback in registry.allCallbacks) {
                if (callback is ProgressCallback) {
                    val handler: Handler? = registry.callbackHandler
                    // Posted to the registry's handler when there is one, otherwise called directly
                    if (handler?.post { callback.onProgress() } == null) {
                        callback.onProgress()
                    }
                }
            }
            lastNotifiedBytes = bytesWritten
        }
    }

    @Throws(IOException::class)
    override fun close() {
        // Closes the underlying stream first, then has every tracker report, then sends a last
        // listener notification.
        super.close()
        for (callback in progressMap.values) {
            callback.report()
        }
        notifyListeners()
    }

    @Throws(IOException::class)
    override fun write(b: ByteArray) {
        out.write(b)
        addBytes(b.size.toLong())
    }

    @Throws(IOException::class)
    override fun write(b: ByteArray, off: Int, len: Int) {
        out.write(b, off, len)
        addBytes(len.toLong())
    }

    @Throws(IOException::class)
    override fun write(b: Int) {
        out.write(b)
        addBytes(1)
    }

    companion object {
        private const val INITIAL_VALUE = 0
    }
}
