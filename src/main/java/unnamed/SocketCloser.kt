/*
 * Closes a socket when an okio async timeout fires, and reports the timeout as a
 * SocketTimeoutException that keeps any underlying cause.
 */
package unnamed

import java.io.IOException
import java.net.Socket
import java.net.SocketTimeoutException
import java.util.logging.Level
import okio.AsyncTimeout

internal class SocketCloser(private val socket: Socket) : AsyncTimeout() {
    override fun newTimeoutException(cause: IOException?): IOException {
        val ioe = SocketTimeoutException("timeout")
        if (cause != null) ioe.initCause(cause)
        return ioe
    }

    override fun timedOut() {
        try {
            socket.close()
        } catch (e: Exception) {
            OkioLoggerHolder.logger.log(Level.WARNING, "Failed to close timed out socket $socket", e)
        } catch (ae: AssertionError) {
            // Assertion errors that are not ignorable close errors are rethrown; the ignorable
            // ones are only logged.
            if (!ae.isIgnorableCloseError()) throw ae
            OkioLoggerHolder.logger.log(Level.WARNING, "Failed to close timed out socket $socket", ae)
        }
    }
}
