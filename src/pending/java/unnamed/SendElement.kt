/*
 * A queued send whose peek always returns SEND_RESULT; subclasses handle channel closing, and
 * there is no undelivered callback by default.
 */
package unnamed

import kotlinx.coroutines.internal.a

abstract class SendElement<E> : a(), ItemStore<E> {
    final override fun peek(): Any? = ChannelSymbols.SEND_RESULT

    abstract fun resumeSendClosed(closed: ClosedMarker<*>)
    open fun onUndeliveredElement(element: E): UnaryFunction<Throwable, UnitResult>? = null
}
