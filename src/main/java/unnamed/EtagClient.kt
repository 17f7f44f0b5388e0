package unnamed

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Message
import android.util.Log
import java.util.concurrent.atomic.AtomicInteger

/**
 * The eStat measurement client as ETagInit sets it up: a file-backed [queue] of hits that
 * are still to be sent, and a [handler] on its own thread that sends them through
 * RequestQueue whenever the device is connected. Hits survive the process in the queue until
 * they are sent; while offline a flush is retried a few times with a growing delay, and a
 * connectivity change starts a new flush.
 */
object EtagClient {
    private const val MESSAGE_FLUSH = 1
    private const val MAX_RETRIES = 5
    private const val RETRY_DELAY_MS = 30_000L

    /** Application context; set last by ETagInit, so it also tells that the setup is done. */
    @Volatile
    var appContext: Context? = null

    /** When false, flush sends nothing and the hits stay queued. */
    @Volatile
    var enabled = false

    /** The request queue that carries hits to the measurement host. */
    var requestQueue: RequestQueue? = null

    /** Handler on the client's own thread, which runs [handlerCallback]. */
    @Volatile
    var handler: Handler? = null

    /** Hits waiting to be sent, on disk. */
    @Volatile
    var queue: FileQueue<QueuedRequest>? = null

    /** Number of flushes in a row that found no connection; reset once the queue is sent. */
    val retryCount = AtomicInteger()

    /** Runs a flush on the client's thread: sends hits in order until none is left or the connection drops. */
    val handlerCallback = Handler.Callback { message: Message ->
        if (message.what == MESSAGE_FLUSH) {
            sendQueuedHits()
            true
        } else {
            false
        }
    }

    /** Starts a flush whenever the connectivity changes, so hits kept while offline go out. */
    val connectivityReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            retryCount.set(0)
            flush()
        }
    }

    /**
     * Reads back the hits that a previous run left in the queue, dropping from its head those
     * that can no longer be read (written by another version of the hit class), so that the
     * first flush starts on a hit it can send.
     */
    fun loadPending() {
        val pendingQueue = queue ?: return
        while (pendingQueue.size() > 0) {
            val readable = try {
                pendingQueue.peek() != null
            } catch (e: Exception) {
                false
            }
            if (readable) {
                break
            }
            pendingQueue.remove()
        }
        SdkLog.log(Log.INFO, "eStat: ${pendingQueue.size()} pending hits loaded")
    }

    /** Asks the client thread to send the queued hits; a flush already waiting is not doubled. */
    fun flush() {
        val clientHandler = handler ?: return
        if (!enabled) {
            return
        }
        clientHandler.removeMessages(MESSAGE_FLUSH)
        clientHandler.sendEmptyMessage(MESSAGE_FLUSH)
    }

    private fun sendQueuedHits() {
        val pendingQueue = queue ?: return
        while (enabled && pendingQueue.size() > 0) {
            if (!HttpHelper.isConnected(appContext)) {
                scheduleRetry()
                return
            }
            val hit = try {
                pendingQueue.peek()
            } catch (e: Exception) {
                null
            }
            if (hit != null) {
                RequestQueue.sendRequest(hit)
            }
            // A sent hit, or one that cannot be read, leaves the queue.
            pendingQueue.remove()
        }
        retryCount.set(0)
    }

    private fun scheduleRetry() {
        val attempt = retryCount.incrementAndGet()
        if (attempt <= MAX_RETRIES) {
            handler?.sendEmptyMessageDelayed(MESSAGE_FLUSH, RETRY_DELAY_MS * attempt)
        } else {
            SdkLog.log(Log.INFO, "eStat: offline, waiting for a connectivity change")
        }
    }
}
