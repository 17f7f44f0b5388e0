@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import java.util.concurrent.CancellationException
import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.ThrowingCollector

/**
 * Emits all elements received from the given [channel] to this collector until the channel is closed.
 * When [consume] is true, the channel is cancelled afterwards, also when emitting fails.
 */
suspend fun <T> FlowCollector<T>.emitAllImpl(channel: ReceiveChannel<T>, consume: Boolean) {
    if (this is ThrowingCollector) {
        throw e
    }
    try {
        while (true) {
            // A cause on closing is rethrown, so it reaches the catch block and the channel is
            // cancelled.
            val result = channel.receiveCatching()
            if (result.isClosed) {
                result.exceptionOrNull()?.let { throw it }
                break
            }
            emit(result.getOrThrow())
        }
    } catch (e: Throwable) {
        if (consume) {
            // A non-cancellation failure is wrapped so cancel always gets a CancellationException,
            // with the original failure as its cause.
            channel.cancel(e as? CancellationException
                    ?: CancellationException("Channel was consumed, consumer had failed").also { it.initCause(e) })
        }
        throw e
    }
    if (consume) channel.cancel(null)
}
